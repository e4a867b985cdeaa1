/*
 * Typed preference reads and writes, each naming a key, an isRpc flag and a target file; setters
 * cover int but getters do not.
 */
package com.qihoo.secstore.callback;

public interface PreferenceAccessor {

    String getString(String key, String defValue, boolean isRpc, String fileName);

    long getLong(String key, long defValue, boolean isRpc, String fileName);

    boolean getBoolean(String key, boolean defValue, boolean isRpc, String fileName);

    void setInt(String key, int value, boolean isRpc, String fileName);

    void setLong(String key, long value, boolean isRpc, String fileName);

    void setString(String key, String value, boolean isRpc, String fileName);

    void setBoolean(String key, boolean value, boolean isRpc, String fileName);

}
