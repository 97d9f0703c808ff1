package com.dravora.pay;

public final class R {
    public static final class color {
        public static final int transparent_black=0x7f040002;
    }
    public static final class drawable {
        public static final int info=0x7f020002;
        public static final int pay_back=0x7f020003;
        public static final int pay_back_down_img=0x7f020004;
        public static final int pay_back_img=0x7f020005;
        public static final int pay_bg=0x7f020006;
        public static final int pay_cancel_bg=0x7f020007;
        public static final int pay_icon_mobile=0x7f020008;
        public static final int pay_icon_telecom=0x7f020009;
        public static final int pay_icon_unicon=0x7f02000a;
        public static final int pay_okpay=0x7f02000b;
        public static final int pay_spinner_bg=0x7f02000c;
        public static final int pay_yeepay_cardbg=0x7f02000d;
        public static final int pay_yeepay_cardbg_normal=0x7f02000e;
        public static final int pay_yeepay_cardbg_select=0x7f02000f;
        public static final int sdk_dialog_back=0x7f02001b;
        public static final int sdk_sjcz_new=0x7f02001c;
        public static final int sdk_yhck_new=0x7f02001d;
        public static final int sdk_yxcz_new=0x7f02001e;
        public static final int sdk_zfb_new=0x7f02001f;
        public static final int white=0x7f020022;
        public static final int yeepay_depp_green=0x7f020021;
        public static final int yeepay_green=0x7f020020;
    }
    public static final class id {
        public static final int btn_alipay=0x7f080011;
        public static final int btn_sjczk=0x7f080012;
        public static final int btn_upmp=0x7f080013;
        public static final int btn_yxczk=0x7f080014;
        public static final int cardtype_tips_s=0x7f08001b;
        public static final int cardtype_tips=0x7f080016;
        public static final int card_amt=0x7f08001d;
        public static final int card_no=0x7f08001e;
        public static final int card_pwd=0x7f08001f;
        public static final int card_type=0x7f08001c;
        public static final int dialog_btn_left=0x7f08000e;
        public static final int dialog_btn_right=0x7f08000f;
        public static final int dialog_content=0x7f08000c;
        public static final int layout_dialog_button=0x7f08000d;
        public static final int layout_game_card=0x7f08001a;
        public static final int layout_mobile_card=0x7f080015;
        public static final int pay_mobile=0x7f080017;
        public static final int pay_telecom=0x7f080019;
        public static final int pay_unicon=0x7f080018;
        public static final int price=0x7f080010;
    }
    public static final class layout {
        public static final int pay_cancel_layout=0x7f030003;
        public static final int pay_custom_dialog=0x7f030004;
        public static final int pay_other_layout=0x7f030005;
        public static final int pay_sms_layout=0x7f030006;
        public static final int pay_yeepay_select=0x7f030007;
    }
    public static final class string {
        public static final int Cancel=0x7f06000f;
        public static final int Ensure=0x7f06000e;
        public static final int activity_remote_service_binding=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int back=0x7f060034;
        public static final int bodyHint=0x7f060007;
        public static final int buz_desc=0x7f060020;
        public static final int cancel_confirm=0x7f060022;
        public static final int cancel_pay=0x7f060023;
        public static final int charsetHint=0x7f06000a;
        public static final int check_sign_failed=0x7f060010;
        public static final int confirm_install=0x7f06000d;
        public static final int confirm_install_hint=0x7f06000c;
        public static final int continue_pay=0x7f060024;
        public static final int ensure_pay=0x7f060031;
        public static final int game_name=0x7f06001b;
        public static final int giveup=0x7f060030;
        public static final int i_got_it=0x7f060027;
        public static final int mm_not_support=0x7f06002f;
        public static final int notify_urlHint=0x7f060009;
        public static final int order_info=0x7f060035;
        public static final int other=0x7f06001f;
        public static final int out_trade_noHint=0x7f060005;
        public static final int partnerHint=0x7f060003;
        public static final int pay_label_cxk=0x7f060014;
        public static final int pay_label_sjcz=0x7f060015;
        public static final int pay_label_sjhf=0x7f060011;
        public static final int pay_label_upmp=0x7f060028;
        public static final int pay_label_xyk=0x7f060013;
        public static final int pay_label_yxcz=0x7f060016;
        public static final int pay_label_zfb=0x7f060012;
        public static final int pay_msg_kfrx=0x7f060017;
        public static final int pay_select_title=0x7f060019;
        public static final int pay_sim_not_found=0x7f06001a;
        public static final int pay_small_pay_title=0x7f060018;
        public static final int pay_sms_msg=0x7f060025;
        public static final int price_in_select=0x7f060021;
        public static final int price_in_small_pay=0x7f06001e;
        public static final int price_title=0x7f060029;
        public static final int prompt_card_no=0x7f06002b;
        public static final int prompt_msg=0x7f06002d;
        public static final int prompt_password=0x7f06002c;
        public static final int prompt_phone_input=0x7f06002e;
        public static final int psy_sms_success_title=0x7f060026;
        public static final int remote_call_failed=0x7f060002;
        public static final int select_msg=0x7f060036;
        public static final int sellerHint=0x7f060004;
        public static final int sep_line=0x7f06001d;
        public static final int signTypeHint=0x7f06000b;
        public static final int sms_err=0x7f060033;
        public static final int sms_msg=0x7f060037;
        public static final int sms_not_support=0x7f060032;
        public static final int sms_pay_wait=0x7f06003c;
        public static final int sms_send_failure=0x7f06003a;
        public static final int sms_send_success=0x7f060039;
        public static final int sms_sending=0x7f06003b;
        public static final int sms_sending_wait=0x7f06003d;
        public static final int subject=0x7f06001c;
        public static final int subjectHint=0x7f060006;
        public static final int total_feeHint=0x7f060008;
        public static final int unit_yuan=0x7f06002a;
        public static final int wxts=0x7f060038;
    }
    public static final class style {
        public static final int customDialog=0x7f07000a;
        public static final int pay_label=0x7f070000;
        public static final int pay_msg=0x7f070001;
        public static final int pay_title_text=0x7f070002;
        public static final int pay_button=0x7f070003;
        public static final int pay_label_tips=0x7f070004;
        public static final int pay_order_info_tips=0x7f070005;
        public static final int pay_label_title=0x7f070006;
        public static final int top_title=0x7f070007;
        public static final int top_title_back=0x7f070008;
        public static final int PayTheme=0x7f070009;
    }
}
