// Stand-in for the Paper server API (see README).
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {

    PersistentDataType<String, String> STRING = new PersistentDataType<>() { };

    PersistentDataType<Byte, Byte> BYTE = new PersistentDataType<>() { };
}
