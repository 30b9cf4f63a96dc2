/*
 * Holds named int constants for drawables, grouped by name prefix, with no methods and no state,
 * so a caller gets nothing but the number. Each field has a constant initializer, which makes it a
 * compile-time constant. The Java compiler copies such a value into every class that reads it, so
 * a changed number only reaches those callers once they are recompiled. No two fields in the class
 * share a value, so a lookup by value finds at most one name.
 */
package app.resources;

/**
 * Declared final so no subclass can add or shadow entries. No constructor is declared, so Java
 * supplies the default one.
 */
public final class DrawableIds {
    
    /**
     * From here the values rise by exactly one per line. This entry is 2131165190, and
     * abc_vector_test, 83 lines below, is 2131165273, which is 2131165190 plus 83. Inserting a
     * field in this run with the next number would collide with the entry that already holds it,
     * so a new entry needs a value no other field in this class uses.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165195;
    public static final int abc_btn_colored_material = 2131165196;
    public static final int abc_btn_default_mtrl_shape = 2131165197;
    public static final int abc_btn_radio_material = 2131165198;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165199;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165200;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165201;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165202;
    public static final int abc_cab_background_internal_bg = 2131165203;
    public static final int abc_cab_background_top_material = 2131165204;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165205;
    public static final int abc_control_background_material = 2131165206;
    public static final int abc_dialog_material_background = 2131165207;
    public static final int abc_edit_text_material = 2131165208;
    public static final int abc_ic_ab_back_material = 2131165209;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165210;
    public static final int abc_ic_clear_material = 2131165211;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165212;
    public static final int abc_ic_go_search_api_material = 2131165213;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165215;
    public static final int abc_ic_menu_overflow_material = 2131165216;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165218;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165219;
    public static final int abc_ic_search_api_material = 2131165220;
    public static final int abc_ic_star_black_16dp = 2131165221;
    public static final int abc_ic_star_black_36dp = 2131165222;
    public static final int abc_ic_star_black_48dp = 2131165223;
    public static final int abc_ic_star_half_black_16dp = 2131165224;
    public static final int abc_ic_star_half_black_36dp = 2131165225;
    public static final int abc_ic_star_half_black_48dp = 2131165226;
    public static final int abc_ic_voice_search_api_material = 2131165227;
    /**
     * In each holo dark/light pair in this run, dark comes first and is one below light. Here it
     * is 2131165228, and the next line is 2131165229. The list selector and text select handle
     * pairs further down follow the same order.
     */
    public static final int abc_item_background_holo_dark = 2131165228;
    public static final int abc_item_background_holo_light = 2131165229;
    public static final int abc_list_divider_material = 2131165230;
    public static final int abc_list_divider_mtrl_alpha = 2131165231;
    public static final int abc_list_focused_holo = 2131165232;
    public static final int abc_list_longpressed_holo = 2131165233;
    public static final int abc_list_pressed_holo_dark = 2131165234;
    public static final int abc_list_pressed_holo_light = 2131165235;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165236;
    public static final int abc_list_selector_background_transition_holo_light = 2131165237;
    public static final int abc_list_selector_disabled_holo_dark = 2131165238;
    public static final int abc_list_selector_disabled_holo_light = 2131165239;
    public static final int abc_list_selector_holo_dark = 2131165240;
    public static final int abc_list_selector_holo_light = 2131165241;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165242;
    public static final int abc_popup_background_mtrl_mult = 2131165243;
    public static final int abc_ratingbar_indicator_material = 2131165244;
    public static final int abc_ratingbar_material = 2131165245;
    public static final int abc_ratingbar_small_material = 2131165246;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165247;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165248;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165249;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165250;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165251;
    public static final int abc_seekbar_thumb_material = 2131165252;
    public static final int abc_seekbar_tick_mark_material = 2131165253;
    public static final int abc_seekbar_track_material = 2131165254;
    public static final int abc_spinner_mtrl_am_alpha = 2131165255;
    public static final int abc_spinner_textfield_background_material = 2131165256;
    public static final int abc_switch_thumb_material = 2131165257;
    public static final int abc_switch_track_mtrl_alpha = 2131165258;
    public static final int abc_tab_indicator_material = 2131165259;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165260;
    public static final int abc_text_cursor_material = 2131165261;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165262;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165263;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165264;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165265;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165266;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165267;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165268;
    public static final int abc_textfield_default_mtrl_alpha = 2131165269;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165270;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165271;
    public static final int abc_textfield_search_material = 2131165272;
    public static final int abc_vector_test = 2131165273;
    
    /**
     * A new run starts at 2131165274, one past abc_vector_test, and continues to 2131165277. The
     * next value used, 2131165280, skips 2131165278, which no field in this class holds.
     */
    public static final int actionsheet_bottom_selector = 2131165274;
    public static final int actionsheet_middle_selector = 2131165275;
    public static final int actionsheet_single_selector = 2131165276;
    public static final int actionsheet_top_selector = 2131165277;
    public static final int alertdialog_left_selector = 2131165280;
    public static final int alertdialog_right_selector = 2131165281;
    public static final int alertdialog_single_selector = 2131165282;

    /**
     * alertdialog_bottom_selector is 2131165279, lower than the three alertdialog entries above
     * it, so declaration order here does not follow numeric order. Anything that sorts or searches
     * these fields by value must read the numbers rather than rely on their position.
     */
    public static final int alertdialog_bottom_selector = 2131165279;
    /**
     * The five boom entries are consecutive, from 2131165289 to 2131165293, so boom_n equals
     * boom_1 plus n minus 1. For example, boom_4 is 2131165289 + 3 = 2131165292.
     */
    public static final int boom_1 = 2131165289;
    public static final int boom_2 = 2131165290;
    public static final int boom_3 = 2131165291;
    public static final int boom_4 = 2131165292;
    public static final int boom_5 = 2131165293;
    public static final int dialog_background = 2131165310;
    public static final int dialog_top_bg_blue = 2131165311;
    public static final int drag_boom = 2131165312;
    /**
     * ic_po_seekbar and ic_thumb are 2131165335 and 2131165336. ic_container_backgroud below them
     * is 2131165326, smaller than both, so this is another place where value order and line order
     * differ.
     */
    public static final int ic_po_seekbar = 2131165335;
    public static final int ic_thumb = 2131165336;

    public static final int ic_container_backgroud = 2131165326;
 
    public static final int mm_title_functionframe_pressed = 2131165414;
    /**
     * The notification entries run without gaps from 2131165418 to 2131165429, twelve values for
     * twelve names.
     */
    public static final int notification_action_background = 2131165418;
    public static final int notification_bg = 2131165419;
    public static final int notification_bg_low = 2131165420;
    public static final int notification_bg_low_normal = 2131165421;
    public static final int notification_bg_low_pressed = 2131165422;
    public static final int notification_bg_normal = 2131165423;
    public static final int notification_bg_normal_pressed = 2131165424;
    public static final int notification_icon_background = 2131165425;
    public static final int notification_template_icon_bg = 2131165426;
    public static final int notification_template_icon_low_bg = 2131165427;
    public static final int notification_tile_bg = 2131165428;
    public static final int notify_panel_notification_icon_bg = 2131165429;
    /**
     * select_gray is 2131165435 and select_white is 2131165437, while 2131165436 is held by no
     * field here. Values in this part of the class are in ascending order but not contiguous.
     */
    public static final int select_gray = 2131165435;
    public static final int select_white = 2131165437;
    public static final int selector_alipay_background = 2131165438;
    public static final int selector_item_water_effect = 2131165447;
    public static final int selector_wxpay_background = 2131165450;
    public static final int shadow = 2131165452;
    public static final int shape_button_login = 2131165457;
    public static final int shape_corner_no_line_white = 2131165466;
    public static final int shape_pay_ali = 2131165486;
    public static final int shape_pay_weixin = 2131165487;
    public static final int shape_tag_detail_textview = 2131165489;
    public static final int shape_tag_item_textview = 2131165490;
    /**
     * The sweet_dialog entries fill 2131165492 through 2131165501, ten consecutive values that
     * also follow the alphabetical order of their names.
     */
    public static final int sweet_dialog_background = 2131165492;
    public static final int sweet_dialog_blue_button = 2131165493;
    public static final int sweet_dialog_error_center_x = 2131165494;
    public static final int sweet_dialog_error_circle = 2131165495;
    public static final int sweet_dialog_gray_button = 2131165496;
    public static final int sweet_dialog_red_button = 2131165497;
    public static final int sweet_dialog_success_bow = 2131165498;
    public static final int sweet_dialog_success_circle = 2131165499;
    public static final int sweet_dialog_warning_circle = 2131165500;
    public static final int sweet_dialog_warning_sigh = 2131165501;
    public static final int title_function_bg = 2131165515;
    public static final int title_list_selector = 2131165516;
    /**
     * The tooltip pair keeps the dark-first rule: dark is 2131165517 and light is 2131165518.
     */
    public static final int tooltip_frame_dark = 2131165517;
    public static final int tooltip_frame_light = 2131165518;
    /**
     * At 2131165521 this is both the last field and the largest value in the class, so any value
     * above 2131165521 clashes with no field here.
     */
    public static final int vciv_paste_bg = 2131165521;
}
