/*
 * Lets Room store list fields in a single TEXT column: every list type has one method turning it
 * into JSON text and one turning the text back. The private toJson and fromJson helpers do the
 * work for all of them with one shared Gson instance and map null to null both ways. Room picks a
 * pair by the Java type of the field, so each list type needs both directions here.
 */
package com.renvaria.covedb;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvaria.covedb.activitysession.model.LocationCodedValues;
import com.renvaria.covedb.timeline.model.MediaListBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Room type converters for the list columns: each list is stored as its JSON text, and a null list
 * as NULL.
 */
public class ConvertorsMediaList {

    /**
     * One Gson for all converters; it keeps no per-call state, so sharing it across threads is
     * fine.
     */
    private static final Gson GSON = new Gson();

    /**
     * An empty list is written as "[]" and so stays distinct from a null list, which is stored as
     * SQL NULL.
     */
    private static String toJson(Object value) {
        return value == null ? null : GSON.toJson(value);
    }

    /**
     * The Type argument carries the element type that erasure removes; without it Gson would read
     * "[1,2]" as the doubles 1.0 and 2.0 and objects as maps. Text that is not valid JSON makes
     * Gson throw rather than return null.
     */
    private static <T> T fromJson(String value, Type type) {
        return value == null ? null : GSON.<T>fromJson(value, type);
    }

    @TypeConverter
    public static String fromListString(List<String> value) {
        return toJson(value);
    }

    @TypeConverter
    public static List<String> frommStringToListString(String value) {
        // Example: the stored text ["a","b"] becomes a two-element List<String>, and NULL becomes
        // null.
        return fromJson(value, new TypeToken<List<String>>() {}.getType());
    }

    @TypeConverter
    public static String fromListInteger(List<Integer> value) {
        return toJson(value);
    }

    /**
     * Gives an ArrayList so the same converter also fills the ArrayList<Integer> columns.
     */
    @TypeConverter
    public static ArrayList<Integer> frommIntegerToListFloat(String value) {
        return fromJson(value, new TypeToken<ArrayList<Integer>>() {}.getType());
    }

    @TypeConverter
    public static String fromListFloat(List<Float> value) {
        return toJson(value);
    }

    @TypeConverter
    public static List<Float> frommStringToListFloat(String value) {
        return fromJson(value, new TypeToken<List<Float>>() {}.getType());
    }

    @TypeConverter
    public static String fromListDouble(List<Double> value) {
        return toJson(value);
    }

    @TypeConverter
    public static List<Double> frommStringToListDouble(String value) {
        return fromJson(value, new TypeToken<List<Double>>() {}.getType());
    }

    @TypeConverter
    public static String fromLocationCodedListArrayList(List<LocationCodedValues> value) {
        return toJson(value);
    }

    @TypeConverter
    public static List<LocationCodedValues> frommStringToCodedValuesList(String value) {
        // The anonymous TypeToken subclass keeps the generic type List<LocationCodedValues>, so
        // each element is built as that class and not as a map.
        return fromJson(value, new TypeToken<List<LocationCodedValues>>() {}.getType());
    }

    @TypeConverter
    public static String frommMediaListArrayLisr(List<MediaListBean> value) {
        return toJson(value);
    }

    @TypeConverter
    public static List<MediaListBean> frommStringToMediaList(String value) {
        // Reads back the JSON written by frommMediaListArrayLisr; fields of each element are
        // matched by Gson's naming rules for MediaListBean.
        return fromJson(value, new TypeToken<List<MediaListBean>>() {}.getType());
    }
}
