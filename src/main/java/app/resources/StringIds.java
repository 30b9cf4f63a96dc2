/*
 * Holds named int identifiers for string resources, one static constant per name.
 */
package app.resources;

/**
 * Every field is a static final int with a literal value, so it is a compile-time constant that
 * gets inlined into callers. Changing a value here does not reach compiled users until they are
 * rebuilt.
 */
public final class StringIds {

	/**
	 * Constants are listed in ascending value order, which matches the order of their names. The
	 * abc_ group runs without gaps from 2131689472 to 2131689510, which is 39 consecutive values.
	 */
	public static final int abc_action_bar_home_description = 2131689472;
	public static final int abc_action_bar_up_description = 2131689473;
	public static final int abc_action_menu_overflow_description = 2131689474;
	public static final int abc_action_mode_done = 2131689475;
	public static final int abc_activity_chooser_view_see_all = 2131689476;
	public static final int abc_activitychooserview_choose_application = 2131689477;
	public static final int abc_capital_off = 2131689478;
	public static final int abc_capital_on = 2131689479;
	public static final int abc_font_family_body_1_material = 2131689480;
	public static final int abc_font_family_body_2_material = 2131689481;
	public static final int abc_font_family_button_material = 2131689482;
	public static final int abc_font_family_caption_material = 2131689483;
	public static final int abc_font_family_display_1_material = 2131689484;
	public static final int abc_font_family_display_2_material = 2131689485;
	public static final int abc_font_family_display_3_material = 2131689486;
	public static final int abc_font_family_display_4_material = 2131689487;
	public static final int abc_font_family_headline_material = 2131689488;
	public static final int abc_font_family_menu_material = 2131689489;
	public static final int abc_font_family_subhead_material = 2131689490;
	public static final int abc_font_family_title_material = 2131689491;
	public static final int abc_menu_alt_shortcut_label = 2131689492;
	public static final int abc_menu_ctrl_shortcut_label = 2131689493;
	public static final int abc_menu_delete_shortcut_label = 2131689494;
	public static final int abc_menu_enter_shortcut_label = 2131689495;
	public static final int abc_menu_function_shortcut_label = 2131689496;
	public static final int abc_menu_meta_shortcut_label = 2131689497;
	public static final int abc_menu_shift_shortcut_label = 2131689498;
	public static final int abc_menu_space_shortcut_label = 2131689499;
	public static final int abc_menu_sym_shortcut_label = 2131689500;
	public static final int abc_prepend_shortcut_label = 2131689501;
	public static final int abc_search_hint = 2131689502;
	public static final int abc_searchview_description_clear = 2131689503;
	public static final int abc_searchview_description_query = 2131689504;
	public static final int abc_searchview_description_search = 2131689505;
	public static final int abc_searchview_description_submit = 2131689506;
	public static final int abc_searchview_description_voice = 2131689507;
	public static final int abc_shareactionprovider_share_with = 2131689508;
	public static final int abc_shareactionprovider_share_with_application = 2131689509;
	public static final int abc_toolbar_collapse_description = 2131689510;
	/**
	 * From here on the values skip numbers. For example, app_name is 26 above the last abc_ value,
	 * 2131689510, so the values cannot be computed from their position in the list.
	 */
	public static final int app_name = 2131689536;
	public static final int appointmenttime = 2131689538;
	public static final int before3day = 2131689543;
	public static final int button_cancel_text = 2131689561;
	/**
	 * cancle, button_cancel_text and tv_hint_cancel are separate constants with distinct values;
	 * one cannot stand in for another.
	 */
	public static final int cancle = 2131689564;
	public static final int commit = 2131689614;
	public static final int completed = 2131689617;
	public static final int current_date = 2131689627;
	public static final int current_time = 2131689628;
	public static final int day = 2131689629;
	public static final int endtimes = 2131689653;
	public static final int hello_world = 2131689690;
	/**
	 * hintTime sorts before hint_201912221650 because an uppercase letter comes before an
	 * underscore in character order.
	 */
	public static final int hintTime = 2131689692;
	public static final int hint_201912221650 = 2131689693;
	public static final int hour = 2131689696;
	public static final int mine_info_qr_content = 2131689861;
	public static final int mine_info_qr_nickname = 2131689862;
	public static final int mine_info_qr_telephone = 2131689863;
	public static final int minute = 2131689864;
	public static final int month = 2131689867;
	public static final int nextMonday = 2131689874;
	public static final int search_menu_title = 2131689971;
	public static final int select_date = 2131689976;
	public static final int select_time = 2131689980;
	public static final int starttimes = 2131690026;
	public static final int status_bar_notification_info_overflow = 2131690027;
	public static final int string_item_icon = 2131690032;
	public static final int thedayaftertomorrow = 2131690052;
	public static final int thismonth = 2131690053;
	public static final int thisweek = 2131690054;
	public static final int title = 2131690055;
	public static final int today = 2131690062;
	public static final int tomorrow = 2131690063;
	public static final int tv_hint_cancel = 2131690066;
	public static final int tv_hint_ens_ok = 2131690067;
	public static final int vertify_access = 2131690089;
	public static final int vertify_failed = 2131690090;
	public static final int year = 2131690100;
	/**
	 * The largest value, 2131690101, is 15,793,546 below Integer.MAX_VALUE (2147483647). Adding
	 * more than that to any of these overflows int.
	 */
	public static final int yestoday = 2131690101;
}
