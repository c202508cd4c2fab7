/*
 * Stores and loads typed values in named SharedPreferences files opened in private mode, one file
 * per xmlName. Arbitrary Serializable objects are turned into Base64 strings so they fit in the
 * same store. The typed getters return their default when the context is null or the read fails,
 * and every setter except remove does nothing for a null context. Writes go through apply, so they
 * reach memory at once and disk asynchronously, while remove uses commit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

/**
 *
 * SharedPreferences工具类
 *
 */
public class PreferencesUtils{

    public static final String CONSTANT_VALUE = "CONSTANT";

    /**
     * String获取
     */
    public static String getString(Context context,String xmlName, String key) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(xmlName,Context.MODE_PRIVATE);
        try {
            // Reading a key stored under another type throws a ClassCastException, which this
            // catch turns into the empty-string default; the typed getters below handle it the
            // same way with their defaultValue.
            return sp.getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * String保存
     */
    public static void putString(Context context,String xmlName, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(xmlName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * boolean获取
     */
    public static boolean getBoolean(Context context,String xmlName, String key, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sp = context.getSharedPreferences(xmlName,Context.MODE_PRIVATE);
        try {
            return sp.getBoolean(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * boolean保存
     */
    public static void putBoolean(Context context,String xmlName, String key, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(xmlName,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    /**
     * int获取
     */
    public static int getInt(Context context,String xmlName, String key, int defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sp = context.getSharedPreferences(xmlName,Context.MODE_PRIVATE);
        try {
            return sp.getInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * int保存
     */
    public static void putInt(Context context,String xmlName, String key, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(xmlName,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    /**
     * long获取
     */
    public static long getLong(Context context,String xmlName, String key, long defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sp = context.getSharedPreferences(xmlName,Context.MODE_PRIVATE);
        try {
            return sp.getLong(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * long保存
     */
    public static void putLong(Context context,String xmlName, String key, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(xmlName,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    /**
     * float获取
     */
    public static float getFloat(Context context,String xmlName, String key, float defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sp = context.getSharedPreferences(xmlName,Context.MODE_PRIVATE);
        try {
            return sp.getFloat(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * float保存
     */
    public static void putFloat(Context context,String xmlName, String key, float value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(xmlName,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    /**
     * The object and its fields must be java.io.Serializable; otherwise writeObject throws
     * NotSerializableException, an IOException, which is printed and nothing is stored.
     */
    public static  <T> void putObject(Context context,String xmlName,String key,T object){
        if(context == null){
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(xmlName,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        if(object == null){
            // Passing null to putString removes the key, so a later getObject finds the empty
            // default and returns null.
            edit.putString(key,null);
            edit.apply();
        }else{
            try {
                //创建字节输出流
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                //创建对象输出流，并封装字节流
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                //将对象写入字节流
                oos.writeObject(object);
                byte[] bytes = baos.toByteArray();
                // Base64 turns the raw serialized bytes into text that a string preference can
                // hold; DEFAULT inserts line breaks, which the matching DEFAULT decode in
                // getObject accepts.
                edit.putString(key,new String(Base64.encode(bytes, Base64.DEFAULT)));
                edit.apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    public static <T> T getObject(Context context,String xmlName,String key){
        if(context == null){
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(xmlName,Context.MODE_PRIVATE);
        // An absent key, or one cleared by putObject(null), reads as "" and skips decoding.
        String serBase64 = sp.getString(key,"");
        T object = null;
        if(!TextUtils.isEmpty(serBase64)){
            // Malformed Base64 raises IllegalArgumentException here, outside the try block, so it
            // reaches the caller.
            byte[] base64 = Base64.decode(serBase64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream ois;

            try {
                ois = new ObjectInputStream(bais);
                // The cast is unchecked because of erasure, so a stored object of the wrong class
                // fails only where the caller assigns the result.
                object = (T)ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (OptionalDataException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Null when nothing was stored or when deserialization failed; each failure is only
        // printed.
        return object;
    }

    /**
     * 移除key
     */
    public static void remove(Context context,String xmlName, String key) {
        // Mode 0 equals MODE_PRIVATE; unlike the other methods this one does not check context for
        // null, so callers must pass a non-null one.
        SharedPreferences sp = context.getSharedPreferences(xmlName, 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(key);
        // commit writes synchronously and blocks until the file is saved, unlike the apply used by
        // the setters above.
        edit.commit();
    }
}
