/*
 * Maps view and option names to int constants in two styles. Most fields carry a constant
 * initializer, so they are compile-time constants that the compiler copies into any class reading
 * them. The rest are declared blank and assigned once in the static block at the end. Those blank
 * fields are not constant expressions: readers load them from this class after it is initialised,
 * a changed value takes effect without recompiling callers, and they cannot serve as case labels
 * in a switch. No two fields share a value.
 */
package app.resources;

/**
 * Final, so no subclass can redeclare or shadow these names through it.
 */
public final class IdIds {

    /**
     * This is the first of the blank fields. accessFailed through accessText get 2131230733 to
     * 2131230736 in the static block, and action_bar a few lines below continues at 2131230738. No
     * field here holds 2131230737.
     */
    public static final int accessFailed;
    public static final int accessFailedText;
    public static final int accessRight;
    public static final int accessText;
    /**
     * action_bar through action_mode_close_button are seventeen consecutive values, from
     * 2131230738 to 2131230754, and actions follows at 2131230755.
     */
    public static final int action_bar = 2131230738;
    public static final int action_bar_activity_content = 2131230739;
    public static final int action_bar_container = 2131230740;
    public static final int action_bar_root = 2131230741;
    public static final int action_bar_spinner = 2131230742;
    public static final int action_bar_subtitle = 2131230743;
    public static final int action_bar_title = 2131230744;
    public static final int action_container = 2131230745;
    public static final int action_context_bar = 2131230746;
    public static final int action_divider = 2131230747;
    public static final int action_image = 2131230748;
    public static final int action_menu_divider = 2131230749;
    public static final int action_menu_presenter = 2131230750;
    public static final int action_mode_bar = 2131230751;
    public static final int action_mode_bar_stub = 2131230752;
    public static final int action_mode_close_button = 2131230753;
    public static final int action_text = 2131230754;
    public static final int actions = 2131230755;
    public static final int activity_chooser_view_content = 2131230757;
    public static final int add = 2131230761;
    public static final int alertTitle = 2131230767;
    public static final int async = 2131230771;
    public static final int bar_content_private = 2131230776;
    public static final int bar_image = 2131230777;
    public static final int bar_image_selected = 2131230778;
    public static final int bar_title = 2131230779;
    public static final int bar_with_dot = 2131230780;
    public static final int before3dayBtn = 2131230782;
    public static final int blocking = 2131230785;
    public static final int bottom = 2131230789;
    /**
     * btn_neg and btn_pos are blank and get 2131230810 and 2131230813 in the static block.
     * btn_update, declared right after them with an initializer, is 2131230819, so one name group
     * spreads over both styles.
     */
    public static final int btn_neg;
    public static final int btn_pos;
    public static final int btn_update = 2131230819;
    public static final int buttonPanel = 2131230825;
    public static final int cancel_button = 2131230851;
    /**
     * captCha is assigned 2131230852 in the static block, one above cancel_button's 2131230851. A
     * blank field and an initialised one can be numeric neighbours, so a new value has to be
     * checked against both the declarations and the static block.
     */
    public static final int captCha;
    public static final int checkbox = 2131230937;
    public static final int chronometer = 2131230939;
    public static final int circle = 2131230940;
    public static final int circle_download_button = 2131230941;
    public static final int close_btn;
    public static final int completedBtn = 2131230977;
    public static final int confirm_button = 2131230978;
    public static final int content = 2131230980;
    public static final int contentPanel = 2131230981;
    public static final int content_text = 2131230982;
    public static final int custom = 2131230990;
    public static final int customPanel = 2131230991;
    public static final int custom_image = 2131230992;
    /**
     * day_pv, hour_pv, minute_pv, month_pv and year_pv are all blank. Their values, 2131230994,
     * 2131231150, 2131231513, 2131231528 and 2131232148, are set only in the static block, so
     * another class reads them from this class at run time instead of having them copied in when
     * it is compiled.
     */
    public static final int day_pv;
    public static final int decor_content_parent = 2131230999;
    public static final int default_activity_button = 2131231000;
    public static final int dialog_single_lv;
    public static final int dialog_title;
    public static final int dialog_title_layout;
    public static final int divide_area_view;
    public static final int divide_line_view;
    public static final int edit_query = 2131231033;
    public static final int end = 2131231073;
    public static final int endTime = 2131231074;
    public static final int error_frame = 2131231078;
    public static final int error_x = 2131231079;
    public static final int expand_activities_button = 2131231084;
    public static final int expanded_menu = 2131231085;
    public static final int forever = 2131231122;
    public static final int group_divider = 2131231137;
    public static final int home = 2131231146;
    public static final int hour_pv;
    public static final int hour_text;
    public static final int icon = 2131231156;
    public static final int icon_group = 2131231157;
    public static final int image = 2131231163;
    public static final int imageview_failure = 2131231168;
    public static final int imageview_progress_spinner = 2131231169;
    public static final int imageview_success = 2131231170;
    public static final int img_icon;
    public static final int img_line;
    public static final int img_title_line;
    public static final int info = 2131231185;
    public static final int italic = 2131231215;
    public static final int lLayout_bg;
    public static final int lLayout_content;
    public static final int left = 2131231397;
    public static final int line1 = 2131231400;
    public static final int line3 = 2131231402;
    public static final int listMode = 2131231405;
    public static final int list_item = 2131231407;
    public static final int listview;
    public static final int load_progress = 2131231429;
    public static final int loading = 2131231430;
    public static final int mask_left = 2131231470;
    public static final int mask_right = 2131231471;
    /**
     * Most menu_item fields are blank. menu_item_icon_arrow (2131231485) and
     * menu_item_title_layout (2131231498) are the only ones in the group with initializers. For
     * example, divider is 2131231482, arrow is 2131231485 and icon_img is 2131231486, so the
     * group's numbers are split between the declarations and the static block.
     */
    public static final int menu_item_divider;
    public static final int menu_item_icon_arrow = 2131231485;
    public static final int menu_item_icon_img;
    public static final int menu_item_layout;
    public static final int menu_item_ly;
    public static final int menu_item_red_hint;
    public static final int menu_item_text;
    public static final int menu_item_text_hint;
    public static final int menu_item_textview;
    public static final int menu_item_title_layout = 2131231498;
    public static final int message = 2131231503;
    public static final int minute_pv;
    public static final int minute_text;
    public static final int mode_bar = 2131231516;
    public static final int mode_nonbar = 2131231517;
    public static final int monthBtn = 2131231527;
    public static final int month_pv;
    public static final int multiply = 2131231536;
    public static final int nextMondayBtn = 2131231550;
    public static final int none = 2131231552;
    public static final int normal = 2131231553;
    public static final int notification_background = 2131231562;
    public static final int notification_main_column = 2131231566;
    public static final int notification_main_column_container = 2131231567;
    public static final int number = 2131231572;
    public static final int numberPassword = 2131231573;
    public static final int parentPanel = 2131231584;
    public static final int progress = 2131231650;
    public static final int progress_circular = 2131231652;
    public static final int progress_horizontal = 2131231661;
    public static final int radio = 2131231665;
    /**
     * The recharge group interleaves the two styles. content_hint (2131231675) and money_discount
     * (2131231676) are blank. money_label (2131231677) and money_layout (2131231678) are
     * initialised. money_val, pay and pay_tools_alipay (2131231679 to 2131231681) are blank,
     * pay_tools_layout (2131231682) is initialised, and pay_tools_wxpay (2131231683) is blank.
     * That makes nine consecutive values.
     */
    public static final int recharge_content_hint;
    public static final int recharge_money_discount;
    public static final int recharge_money_label = 2131231677;
    public static final int recharge_money_layout = 2131231678;
    public static final int recharge_money_val;
    public static final int recharge_pay;
    public static final int recharge_pay_tools_alipay;
    public static final int recharge_pay_tools_layout = 2131231682;
    public static final int recharge_pay_tools_wxpay;
    public static final int refresh;
    public static final int right = 2131231799;
    public static final int right_icon = 2131231800;
    public static final int right_side = 2131231801;
    public static final int rootview;
    public static final int round = 2131231818;
    public static final int sLayout_content;
    public static final int scale = 2131231830;
    public static final int screen = 2131231832;
    public static final int scrollIndicatorDown = 2131231834;
    public static final int scrollIndicatorUp = 2131231835;
    public static final int scrollView = 2131231836;
    /**
     * The search entries run from 2131231839 to 2131231849 but skip 2131231847, which no field
     * here holds, in either the declarations or the static block.
     */
    public static final int search_badge = 2131231839;
    public static final int search_bar = 2131231840;
    public static final int search_button = 2131231841;
    public static final int search_close_btn = 2131231842;
    public static final int search_edit_frame = 2131231843;
    public static final int search_go_btn = 2131231844;
    public static final int search_mag_icon = 2131231845;
    public static final int search_plate = 2131231846;
    public static final int search_src_text = 2131231848;
    public static final int search_voice_btn = 2131231849;
    public static final int seekbar;
    public static final int select_dialog_listview = 2131231854;
    public static final int shift = 2131231869;
    public static final int shortcut = 2131231870;
    public static final int spacer = 2131231882;
    public static final int split_action_bar = 2131231883;
    public static final int src_atop = 2131231887;
    public static final int src_in = 2131231888;
    public static final int src_over = 2131231889;
    public static final int start = 2131231896;
    public static final int startTime = 2131231897;
    public static final int still = 2131231899;
    public static final int submenuarrow = 2131231902;
    public static final int submit_area = 2131231904;
    public static final int success_frame = 2131231905;
    public static final int success_tick = 2131231906;
    public static final int tabMode = 2131231912;
    public static final int tag_transition_group = 2131231927;
    public static final int tag_unhandled_key_event_manager = 2131231928;
    public static final int tag_unhandled_key_listeners = 2131231929;
    /**
     * text through textSpacerNoTitle are five consecutive values, from 2131231932 to 2131231936.
     */
    public static final int text = 2131231932;
    public static final int text2 = 2131231933;
    public static final int textPassword = 2131231934;
    public static final int textSpacerNoButtons = 2131231935;
    public static final int textSpacerNoTitle = 2131231936;
    public static final int textview_message = 2131231944;
    public static final int time = 2131231945;
    public static final int title = 2131231948;
    public static final int titleDividerNoCustom = 2131231949;
    public static final int title_list = 2131231952;
    public static final int title_template = 2131231953;
    public static final int title_text = 2131231954;
    /**
     * TheDayAfterTomorrowBtn is 2131230730, the smallest value in the class and below
     * accessFailed's 2131230733, yet it is declared between title_text and todayBtn. A field's
     * position in the class says nothing about its value.
     */
    public static final int TheDayAfterTomorrowBtn = 2131230730;
    public static final int todayBtn = 2131231955;
    public static final int tomorrowBtn = 2131231956;
    public static final int top = 2131231958;
    public static final int topPanel = 2131231959;
    public static final int tvTitle;
    public static final int tv_cancle;
    public static final int tv_dialog_list_item_val;
    public static final int tv_select;
    /**
     * tv_title is initialised to 2131232009, while tvTitle (2131231976) and tv_select (2131232005)
     * above it are blank. Names that differ only in case or underscores are separate fields with
     * separate values.
     */
    public static final int tv_title = 2131232009;
    public static final int tv_update_content = 2131232011;
    public static final int tv_update_log = 2131232013;
    public static final int txt_cancel;
    public static final int txt_msg;
    public static final int txt_title;
    public static final int uniform = 2131232052;
    public static final int up = 2131232054;
    public static final int vertifyView;
    public static final int viewpager;
    public static final int warning_frame = 2131232097;
    public static final int weekBtn = 2131232106;
    public static final int wrap_content = 2131232111;
    public static final int x = 2131232114;
    public static final int y = 2131232147;
    public static final int year_pv;
    /**
     * At 2131232149, yestodayBtn is one above year_pv's 2131232148, which is assigned in the
     * static block.
     */
    public static final int yestodayBtn = 2131232149;
    public static final int z = 2131232150;

    static {
        // Each blank final declared above must be assigned exactly once in this block; leaving one
        // out or assigning one twice fails compilation. The 53 assignments follow the fields'
        // declaration order, but each is an independent constant, so reordering them changes no
        // value. The JVM runs this block once, when it initialises the class.
        accessFailed = 2131230733;
        accessFailedText = 2131230734;
        accessRight = 2131230735;
        accessText = 2131230736;
        btn_neg = 2131230810;
        btn_pos = 2131230813;
        captCha = 2131230852;
        close_btn = 2131230944;
        day_pv = 2131230994;
        dialog_single_lv = 2131231011;
        dialog_title = 2131231012;
        dialog_title_layout = 2131231013;
        divide_area_view = 2131231020;
        divide_line_view = 2131231021;
        hour_pv = 2131231150;
        hour_text = 2131231151;
        img_icon = 2131231174;
        img_line = 2131231175;
        img_title_line = 2131231176;
        lLayout_bg = 2131231390;
        lLayout_content = 2131231391;
        listview = 2131231409;
        menu_item_divider = 2131231482;
        menu_item_icon_img = 2131231486;
        menu_item_layout = 2131231489;
        menu_item_ly = 2131231490;
        menu_item_red_hint = 2131231491;
        menu_item_text = 2131231495;
        menu_item_text_hint = 2131231496;
        menu_item_textview = 2131231497;
        minute_pv = 2131231513;
        minute_text = 2131231514;
        month_pv = 2131231528;
        recharge_content_hint = 2131231675;
        recharge_money_discount = 2131231676;
        recharge_money_val = 2131231679;
        recharge_pay = 2131231680;
        recharge_pay_tools_alipay = 2131231681;
        recharge_pay_tools_wxpay = 2131231683;
        refresh = 2131231689;
        rootview = 2131231817;
        sLayout_content = 2131231824;
        seekbar = 2131231853;
        tvTitle = 2131231976;
        tv_cancle = 2131231980;
        tv_dialog_list_item_val = 2131231988;
        tv_select = 2131232005;
        txt_cancel = 2131232016;
        txt_msg = 2131232017;
        txt_title = 2131232018;
        vertifyView = 2131232084;
        viewpager = 2131232092;
        // 2131232148 is the largest value assigned in this block.
        year_pv = 2131232148;
    }

}
