/*
 * Builds the menu model from the camera's menu list. The constructor fetches a map from command to
 * options and hands each item's command and list pair to fill, which empties the pair and then
 * refills the labels from the option values and the indexes from the option keys. The lists are
 * static, so every instance shares them, and a new instance refills the same list objects in
 * place. selectMenuIndex and selectMenuValue look values up in those lists, translateValue gives
 * display copies of the labels, and clearMenu empties every list at once.
 */
package com.tortetec.util;

import android.content.Context;

import com.tortetec.nvtkit.NVTKitModel;

import java.util.Map;
import java.util.TreeMap;

/**
 * The camera's menu model. Building one reads the menu list (3031) and fills the static lists:
 * list_X holds an item's option labels and list_X_index the values sent as "par" for them, in
 * the same order. An item the camera does not list leaves its lists empty (its row is hidden).
 */
public class ProfileItem {

    /**
     * Pairs keep their positions aligned: for one command, fill adds a label and its index on the
     * same pass, so position n of list_X names the option whose par is position n of list_X_index.
     */
    public static ProfileArrayList<String> list_capturesize = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_capturesize_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_cyclic_rec = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_cyclic_rec_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_motion_det = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_movie_wdr = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_movie_hdr = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_movie_fatigue_driving_warning = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_image_rotation = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_image_rotation_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_low_battery_protection = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_low_battery_protection_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_movie_gsensor_sens = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_movie_gsensor_sens_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_parking_monitor = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_parking_monitor_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_dateimprint = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_guard_time = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_guard_time_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_guard_rate = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_guard_rate_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_movie_audio = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_voice = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_voice_broadcast = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_prerecord = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_prerecord_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_delay_record = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_delay_record_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_auto_power_off = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_auto_power_off_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_tvformat = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_tvformat_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_front_rear_camera_index = new ProfileArrayList<>();

    /** Blocking: queries the camera. With no answer the lists keep what they hold. */
    public ProfileItem() {
        TreeMap menu = NVTKitModel.qryMenuItemList();
        // A null menu returns before any fill, so each list keeps its earlier contents, while a
        // menu that merely lacks a command empties that command's lists inside fill.
        if (menu == null) {
            return;
        }
        fill(menu, "1002", list_capturesize, list_capturesize_index);
        fill(menu, "2003", list_cyclic_rec, list_cyclic_rec_index);
        // Passing null for one side fills only the other: items like this keep labels only, and
        // 3028 below keeps indexes only.
        fill(menu, "2006", list_motion_det, null);
        fill(menu, "2004", list_movie_wdr, null);
        fill(menu, "8031", list_movie_hdr, null);
        fill(menu, "8032", list_movie_fatigue_driving_warning, null);
        fill(menu, "2023", list_image_rotation, list_image_rotation_index);
        fill(menu, "8037", list_low_battery_protection, list_low_battery_protection_index);
        fill(menu, "2011", list_movie_gsensor_sens, list_movie_gsensor_sens_index);
        fill(menu, "3038", list_parking_monitor, list_parking_monitor_index);
        fill(menu, "2008", list_dateimprint, null);
        fill(menu, "3040", list_guard_time, list_guard_time_index);
        fill(menu, "3041", list_guard_rate, list_guard_rate_index);
        fill(menu, "2007", list_movie_audio, null);
        fill(menu, "8033", list_voice, null);
        fill(menu, "8038", list_voice_broadcast, null);
        fill(menu, "8035", list_prerecord, list_prerecord_index);
        fill(menu, "8034", list_delay_record, list_delay_record_index);
        fill(menu, "3007", list_auto_power_off, list_auto_power_off_index);
        fill(menu, "3009", list_tvformat, list_tvformat_index);
        fill(menu, "3028", null, list_front_rear_camera_index);
    }

    /** menu maps a command to its options, index -> label, in the camera's order. */
    private static void fill(TreeMap menu, String cmd, ProfileArrayList<String> labels, ProfileArrayList<String> indexes) {
        // Unchecked cast: an entry that is not a Map throws ClassCastException here, and a missing
        // entry gives null.
        Map<String, String> options = (Map<String, String>) menu.get(cmd);
        // Both lists are cleared before options is checked, so a command absent from the menu
        // leaves its lists empty instead of stale.
        if (labels != null) {
            labels.clear();
        }
        if (indexes != null) {
            indexes.clear();
        }
        if (options == null) {
            return;
        }
        // Labels and indexes follow the entry order of the options map, so positions match between
        // the two lists; duplicate labels are kept, while keys are unique because they are map
        // keys.
        for (Map.Entry<String, String> option : options.entrySet()) {
            if (labels != null) {
                labels.add(option.getValue());
            }
            if (indexes != null) {
                indexes.add(option.getKey());
            }
        }
    }

    public static void clearMenu() {
        // Holds every static list of this class, so a list added as a field must also be added
        // here to be cleared.
        ProfileArrayList<?>[] all = {list_capturesize, list_capturesize_index, list_cyclic_rec, list_cyclic_rec_index,
                list_motion_det, list_movie_wdr, list_movie_hdr, list_movie_fatigue_driving_warning, list_image_rotation,
                list_image_rotation_index, list_low_battery_protection, list_low_battery_protection_index,
                list_movie_gsensor_sens, list_movie_gsensor_sens_index, list_parking_monitor, list_parking_monitor_index,
                list_dateimprint, list_guard_time, list_guard_time_index, list_guard_rate, list_guard_rate_index,
                list_movie_audio, list_voice, list_voice_broadcast, list_prerecord, list_prerecord_index,
                list_delay_record, list_delay_record_index, list_auto_power_off, list_auto_power_off_index,
                list_tvformat, list_tvformat_index, list_front_rear_camera_index};
        for (ProfileArrayList<?> list : all) {
            list.clear();
        }
    }

    /** Position of value in list, -1 when absent. */
    public static int selectMenuIndex(String value, ProfileArrayList<String> list) {
        // Compares with equals, so "1" and "01" do not match; a null list throws
        // NullPointerException.
        return list.indexOf(value);
    }

    /** The display label at value's position in indexList, "" when value is not listed. */
    public static String selectMenuValue(Context context, String value, ProfileArrayList<String> indexList,
                                         ProfileArrayList<String> infoList, String key) {
        // Example: indexList ["0","1","2"], infoList ["1080P","720P","VGA"] and value "1" give
        // position 1 and so "720P"; value "5" gives -1 and so "".
        int position = indexList.indexOf(value);
        // The upper bound guards against infoList being shorter than indexList, as when an item
        // was filled on one side only.
        if (position < 0 || position >= infoList.size()) {
            return "";
        }
        // translateValue copies the whole list on each call; the copy has infoList's size, so
        // position stays in range.
        return translateValue(context, infoList, key).get(position);
    }

    /**
     * Display texts for the camera's labels, same size and order. The camera's labels are shown as
     * they come (the app has no string resources for them), so every key gives a copy.
     */
    public static ProfileArrayList<String> translateValue(Context context, ProfileArrayList<String> labels, String key) {
        // context and key are not read; the result is a new list, so changes to it leave the
        // shared static lists untouched, and null labels give an empty list.
        ProfileArrayList<String> texts = new ProfileArrayList<>();
        if (labels != null) {
            texts.addAll(labels);
        }
        return texts;
    }
}
