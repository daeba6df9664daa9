// Stand-in for the Paper server API (see README).
package org.bukkit.inventory.meta;

import org.bukkit.profile.PlayerProfile;

public interface SkullMeta extends ItemMeta {

    void setOwnerProfile(PlayerProfile profile);
}
