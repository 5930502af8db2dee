/*
 * Gathers layout resource ids for lookup by name. Each LAYOUT_ field is a numeric literal whose
 * name repeats its value, while the named fields read R.layout. Many of the named fields are
 * aliases that point at a layout that also has its own field, so two names resolve to one layout.
 * All fields are public, static and non-final, so any code can reassign them and every later
 * reader sees the change.
 */
package app.res;

import de.selvavel.bbk.mobile.app.R;

public final class LayoutRes {
    /**
     * These fields do not read R, so their values are exactly the literals written here.
     */
    public static int LAYOUT_2131558537 = 2131558537;
    public static int LAYOUT_2131558544 = 2131558544;
    public static int LAYOUT_2131558545 = 2131558545;
    public static int LAYOUT_2131558428 = 2131558428;
    public static int LAYOUT_2131558430 = 2131558430;
    public static int LAYOUT_2131558435 = 2131558435;
    public static int LAYOUT_2131558436 = 2131558436;
    public static int LAYOUT_2131558437 = 2131558437;
    public static int LAYOUT_2131558438 = 2131558438;
    public static int LAYOUT_2131558439 = 2131558439;
    public static int LAYOUT_2131558440 = 2131558440;
    public static int LAYOUT_2131558441 = 2131558441;
    public static int LAYOUT_2131558442 = 2131558442;
    public static int LAYOUT_2131558443 = 2131558443;
    public static int LAYOUT_2131558444 = 2131558444;
    public static int LAYOUT_2131558446 = 2131558446;
    public static int LAYOUT_2131558447 = 2131558447;
    public static int LAYOUT_2131558448 = 2131558448;
    public static int LAYOUT_2131558450 = 2131558450;
    public static int LAYOUT_2131558466 = 2131558466;
    public static int LAYOUT_2131558473 = 2131558473;
    public static int LAYOUT_2131558478 = 2131558478;
    public static int LAYOUT_2131558479 = 2131558479;
    public static int LAYOUT_2131558480 = 2131558480;
    public static int LAYOUT_2131558500 = 2131558500;
    public static int LAYOUT_2131558501 = 2131558501;
    public static int LAYOUT_2131558534 = 2131558534;
    public static int LAYOUT_2131558535 = 2131558535;
    public static int LAYOUT_2131558536 = 2131558536;

    public static int activity_main = R.layout.activity_main;
    public static int activity_splash_screen = R.layout.activity_splash_screen;
    /**
     * alert_buttons shares diagnosis_layout's id, so editing that layout changes what both names
     * inflate.
     */
    public static int alert_buttons = R.layout.diagnosis_layout;
    public static int button_view = R.layout.button_view;
    /**
     * card_image is the same id as corona_item_layout below.
     */
    public static int card_image = R.layout.corona_item_layout;
    public static int constraint_text = R.layout.constraint_text;
    public static int corona_detail_layout = R.layout.corona_detail_layout;
    public static int corona_info_layout = R.layout.corona_info_layout;
    public static int corona_item_layout = R.layout.corona_item_layout;
    public static int corona_kreis_info_layout = R.layout.corona_kreis_info_layout;
    public static int corona_live_ticker_item_layout = R.layout.corona_live_ticker_item_layout;
    public static int corona_main_layout = R.layout.corona_main_layout;
    public static int corona_map_detail_layout = R.layout.corona_map_detail_layout;
    public static int corona_map_layout = R.layout.corona_map_layout;
    public static int corona_rule_layout = R.layout.corona_rule_layout;
    public static int dashboard_bottom_sheet_layout = R.layout.dashboard_bottom_sheet_layout;
    public static int dashboard_item = R.layout.dashboard_item;
    public static int dashboard_layout = R.layout.dashboard_layout;
    public static int dashboard_warning_item = R.layout.dashboard_warning_item;
    public static int diagnosis_layout = R.layout.diagnosis_layout;
    public static int dialog_map_data = R.layout.dialog_map_data;
    public static int fragment_navigation_drawer = R.layout.fragment_navigation_drawer;
    public static int info_dialog_layout = R.layout.info_dialog_layout;
    /**
     * item_card, item_checkable, item_detail, item_list and item_rows each reuse an existing
     * layout: the live ticker item, the log filter entry, the map detail, the move channel list
     * and the move channel item.
     */
    public static int item_card = R.layout.corona_live_ticker_item_layout;
    public static int item_checkable = R.layout.log_filter_entry_layout;
    public static int item_detail = R.layout.corona_map_detail_layout;
    public static int item_list = R.layout.move_channel_layout;
    public static int item_rows = R.layout.move_channel_item;
    public static int libraries_item = R.layout.libraries_item;
    /**
     * listItem reuses dashboard_warning_item.
     */
    public static int listItem = R.layout.dashboard_warning_item;
    public static int list_item_menu = R.layout.list_item_menu;
    public static int log_entry_layout = R.layout.log_entry_layout;
    public static int log_filter_entry_layout = R.layout.log_filter_entry_layout;
    /**
     * main_list reuses corona_kreis_info_layout.
     */
    public static int main_list = R.layout.corona_kreis_info_layout;
    public static int message_dialog = R.layout.message_dialog;
    public static int move_channel_item = R.layout.move_channel_item;
    public static int move_channel_layout = R.layout.move_channel_layout;
    public static int naming_dialog_layout = R.layout.naming_dialog_layout;
    public static int new_log_layout = R.layout.new_log_layout;
    // NewsListBinding's layout: the app module's mapper binds NewsListBindingImpl to dashboard_layout.
    public static int newsList = R.layout.dashboard_layout;
    public static int popup_dialog_item = R.layout.popup_dialog_item;
    /**
     * screen_presence, text_alert and two_text point at corona_main_layout, corona_detail_layout
     * and corona_info_layout.
     */
    public static int screen_presence = R.layout.corona_main_layout;
    public static int text_alert = R.layout.corona_detail_layout;
    public static int two_text = R.layout.corona_info_layout;
    /**
     * From here through loadingAnim every field is an alias: chatScreen is new_log_layout,
     * dialogButton is corona_rule_layout, inputBar is naming_dialog_layout, itemRow is
     * popup_dialog_item, itemText is dashboard_bottom_sheet_layout and loadingAnim is
     * corona_map_layout.
     */
    public static int chatScreen = R.layout.new_log_layout;
    public static int dialogButton = R.layout.corona_rule_layout;
    public static int inputBar = R.layout.naming_dialog_layout;
    public static int itemRow = R.layout.popup_dialog_item;
    public static int itemText = R.layout.dashboard_bottom_sheet_layout;
    public static int loadingAnim = R.layout.corona_map_layout;
    /**
     * profile is the only field after the aliases that names a layout of its own.
     */
    public static int profile = R.layout.profile;
}
