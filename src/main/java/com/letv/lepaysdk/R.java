package com.letv.lepaysdk;

public final class R {

    public static final class anim {

        /**
         * progress dialog动画
         */
        public static final int lepay_progressdialog_anim = 2131034153;
    }

    public static final class array {

        public static final int boardCashier_dialog = 2131296286;
    }

    public static final class attr {

        /**
         * indicator名字
         */
        public static final int indicator = 2130771972;

        /**
         * indicator颜色
         */
        public static final int indicator_color = 2130771973;
        /**
         * is gif view opaque
         */
        public static final int isOpaque = 2130772104;

        /**
         * gif source
         */
        public static final int gifSource = 2130772103;

        public static final int freezesAnimation = 2130772105;


        /**
         * 密码框个数
         */
        public static final int password_length = 2130772208;

        /**
         * 圆的半径
         */
        public static final int circle_radius = 2130772207;

        /**
         * 有密码的颜色
         */
        public static final int has_pwd_color = 2130772209;

        /**
         * 没有密码的颜色
         */
        public static final int none_pwd_color = 2130772210;

    }

    public static final class color {

        /**
         * 蓝色
         */
        public static final int C0378ff = 2131623936;

        public static final int C2395ee = 2131623937;

        /**
         * 灰色
         */
        public static final int C888888 = 2131623938;

        /**
         * white
         */
        public static final int FFFFFF = 2131623939;

        public static final int c00323232 = 2131624000;

        /**
         * 蓝色
         */
        public static final int c008cd5 = 2131624001;

        public static final int c0A000000 = 2131624002;

        public static final int c333333 = 2131624003;

        public static final int c3e3f44 = 2131624004;

        public static final int c555555 = 2131624005;

        public static final int c717272 = 2131624006;

        public static final int cB3B3B3 = 2131624007;

        public static final int cF2782D = 2131624008;

        public static final int cF45353 = 2131624009;

        /**
         * 橙色
         */
        public static final int cFFA44F = 2131624010;

        /**
         * 灰色
         */
        public static final int cc7c7c7 = 2131624022;

        public static final int cd7d7d7 = 2131624023;

        /**
         * 灰色
         */
        public static final int cd8d8d8 = 2131624024;

        /**
         * 灰色
         */
        public static final int cdfdfdf = 2131624025;

        public static final int cfff8ee = 2131624026;

        /**
         * actionbar背景颜色
         */
        public static final int lepay_actionbar_bg_color = 2131624313;

        /**
         * actionbar左边按钮颜色
         */
        public static final int lepay_actionbar_leftbutton = 2131624314;

        /**
         * actionbar左边按钮被选中颜色
         */
        public static final int lepay_actionbar_leftbutton_select = 2131624315;

        /**
         * actionbar标题字颜色
         */
        public static final int lepay_actionbar_title_font_color = 2131624316;

        /**
         * 添加银行按钮字体颜色
         */
        public static final int lepay_bind_manage_add_font_color = 2131624317;

        /**
         * 黑色
         */
        public static final int lepay_black = 2131624318;

        /**
         * 黑色
         */
        public static final int lepay_black_0_15 = 2131624319;

        /**
         * 黑色
         */
        public static final int lepay_black_0_3 = 2131624320;

        /**
         * 底部按钮字体颜色
         */
        public static final int lepay_bottom_button_font_color = 2131624321;

        /**
         * 黑字
         */
        public static final int lepay_cashier_black = 2131624322;

        /**
         * 收银台列表文字颜色
         */
        public static final int lepay_cashier_paytype_other_selector_font_color = 2131624323;

        /**
         * 交易描述字体颜色
         */
        public static final int lepay_cashier_trade_desc_font_color = 2131624324;

        /**
         * 交易价格字体颜色
         */
        public static final int lepay_cashier_trade_price_font_color = 2131624325;

        /**
         * 交易标题字体颜色
         */
        public static final int lepay_cashier_trade_title_font_color = 2131624326;

        /**
         * 选择银行列表项背景颜色
         */
        public static final int lepay_choose_bank_item_bg_color = 2131624327;

        /**
         * 对话框字体颜色
         */
        public static final int lepay_common_dialog_desc_font_color = 2131624328;

        /**
         * 对话框字体颜色
         */
        public static final int lepay_common_dialog_font_color = 2131624329;

        /**
         * 输入框字体颜色
         */
        public static final int lepay_et_cardinfo_font_color = 2131624330;

        /**
         * 输入框字体颜色
         */
        public static final int lepay_et_mobile_font_color = 2131624331;

        /**
         * 输入框字体颜色
         */
        public static final int lepay_et_validity_font_color = 2131624332;

        /**
         * 银行名称字体颜色
         */
        public static final int lepay_item_bankname_font_color = 2131624333;

        /**
         * 银行卡号字体颜色
         */
        public static final int lepay_item_bankno_font_color = 2131624334;

        /**
         * 设置输入密码对话框中分割线背景颜色
         */
        public static final int lepay_iv_password_dialog_line_bg_color = 2131624335;

        /**
         * 黑色
         */
        public static final int lepay_layer_black = 2131624336;

        /**
         * cvv2字体颜色
         */
        public static final int lepay_note_verify_cvv2_color = 2131624337;
        /**
         * 页面布局背景颜色
         */
        public static final int lepay_page_layout_bg_color = 2131624338;

        /**
         * 页面布局背景颜色
         */
        public static final int lepay_page_layout_bg_color2 = 2131624339;

        public static final int lepay_paychannel_item_desc_font_color = 2131624340;

        /**
         * 商品数量背景颜色
         */
        public static final int lepay_product_count_bg_color = 2131624341;

        /**
         * 红色
         */
        public static final int lepay_red = 2131624342;
        public static final int lepay_ru_paytype_tips = 2131624343;

        /**
         * 协议文字颜色
         */
        public static final int lepay_tv_agree_font_color = 2131624344;

        /**
         * 协议对话框描述文字颜色
         */
        public static final int lepay_tv_agreement_dialog_desc_font_color = 2131624345;

        /**
         * 描述数字字体颜色
         */
        public static final int lepay_tv_desc_num_font_color = 2131624346;

        /**
         * 信息提示文字颜色
         */
        public static final int lepay_tv_note_font_color = 2131624347;

        /**
         * 支付密码对话框银行卡文字颜色
         */
        public static final int lepay_tv_password_dialog_bank_font_color = 2131624348;

        /**
         * 支付密码对话框描述文字颜色
         */
        public static final int lepay_tv_password_dialog_desc_font_color = 2131624349;

        /**
         * 支付密码对话框忘记密码文字颜色
         */
        public static final int lepay_tv_password_dialog_forget_password_font_color = 2131624350;

        /**
         * 支付密码对话框钱文字颜色
         */
        public static final int lepay_tv_password_dialog_money_font_color = 2131624351;

        /**
         * 支付金额标题字体颜色
         */
        public static final int lepay_tv_paymoney_font_color = 2131624352;

        /**
         * 支付金额字体颜色
         */
        public static final int lepay_tv_paymoneyvalue_font_color = 2131624353;

        /**
         * 白色
         */
        public static final int lepay_white = 2131624354;
    }

    public static final class dimen {

        /**
         * 内容边距
         */
        public static final int activity_horizontal_margin = 2131361838;

        /**
         * 内容边距
         */
        public static final int activity_vertical_margin = 2131361894;

        public static final int lepay_activity_horizontal_margin = 2131361793;

        public static final int lepay_activity_vertical_margin = 2131361794;

        /**
         * 协议对话框标题字体大小
         */
        public static final int lepay_agreement_dialog_title = 2131361795;

        /**
         * 协议字体大小
         */
        public static final int lepay_agreement_font_size = 2131361796;

        public static final int lepay_alert_hint_size = 2131362174;

        /**
         * 底部按钮字体大小
         */
        public static final int lepay_bottom_button_font_size = 2131361797;

        /**
         * 对话框标题字体大小
         */
        public static final int lepay_cashier_dialog_title = 2131361798;

        /**
         * 收银台列表文字大小
         */
        public static final int lepay_cashier_paytype_other_selector_font_size = 2131361799;

        /**
         * 交易信息标题字体大小
         */
        public static final int lepay_cashier_title_tradeinfo = 2131361800;

        /**
         * 交易信息字体大小
         */
        public static final int lepay_cashier_trade_desc = 2131361801;

        public static final int lepay_common_dialog_13_0sp = 2131361802;

        /**
         * 对话框正文字体大小
         */
        public static final int lepay_common_dialog_desc_14_0sp = 2131361803;

        /**
         * 左右边距
         */
        public static final int lepay_common_dialog_marginLeft = 2131361804;

        /**
         * 对话框标题字体大小
         */
        public static final int lepay_common_dialog_title_25_0sp = 2131361805;

        public static final int lepay_creditCards_layout_height = 2131362175;

        /**
         * 输入框字体大小
         */
        public static final int lepay_et_cardinfo_font_size = 2131361806;

        /**
         * 输入框字体大小
         */
        public static final int lepay_et_validity_17_5sp = 2131361807;

        public static final int lepay_font20 = 2131362176;

        /**
         * 字体大小
         */
        public static final int lepay_font_size = 2131361808;

        public static final int lepay_halfpay_content_h = 2131362177;

        /**
         * 银行名称字体大小
         */
        public static final int lepay_item_bankname_font_size = 2131361809;

        /**
         * 银行卡号字体大小
         */
        public static final int lepay_item_bankno_font_size = 2131361810;

        /**
         * 遮罩层高度
         */
        public static final int lepay_layer_h = 2131361811;

        /**
         * 遮罩层宽度
         */
        public static final int lepay_layer_w = 2131361812;

        /**
         * 输入框图片大小
         */
        public static final int lepay_passwrodview_size = 2131361813;

        /**
         * 忘记密码文字大小
         */
        public static final int lepay_tv_password_dialog_forget_password_15_0sp = 2131361814;

        /**
         * 输入密码时支付金额文字大小
         */
        public static final int lepay_tv_password_dialog_money_font_size = 2131361815;

        /**
         * 支付金额标题字体大小
         */
        public static final int lepay_tv_paymoney_font_size = 2131361816;

        /**
         * 支付金额字体大小
         */
        public static final int lepay_tv_paymoneyvalue_font_size = 2131361817;

        public static final int lepay_unpay_size = 2131361843;
    }

    public static final class drawable {
        public static final int duanwang = 2130838101;
        public static final int failed = 2130838134;
        public static final int ic_amexpress = 2130838380;
        public static final int ic_background = 2130838390;
        public static final int ic_jcb = 2130838423;
        public static final int ic_launcher = 2130838424;
        public static final int ic_mastercard = 2130838429;
        public static final int ic_unionpay = 2130838477;
        public static final int ic_visa = 2130838480;
        public static final int icon_amex = 2130838484;
        public static final int icon_card = 2130838488;

        /**
         * 关闭按钮图标
         */
        public static final int icon_close = 2130838491;
        public static final int icon_cvv_back = 2130838493;
        public static final int icon_cvv_front = 2130838494;
        public static final int icon_default_card = 2130838495;
        public static final int icon_discover = 2130838499;

        /**
         * 向下箭头
         */
        public static final int icon_down = 2130838500;
        public static final int icon_info = 2130838503;
        public static final int icon_lock = 2130838506;
        public static final int icon_mastercard = 2130838507;
        public static final int icon_norton = 2130838509;
        public static final int icon_papal = 2130838510;
        public static final int icon_pci = 2130838511;
        public static final int icon_product_default = 2130838512;
        public static final int icon_rectangle = 2130838513;
        public static final int icon_red = 2130838514;
        public static final int icon_scan = 2130838515;
        public static final int icon_up = 2130838519;
        public static final int icon_user = 2130838520;
        public static final int icon_visa = 2130838521;
        public static final int icon_wenhao_d = 2130838522;
        public static final int img_order = 2130838546;

        /**
         * 顶部actionbar返回按钮背景图
         */
        public static final int lepay_actionbar_back_normal = 2130838571;

        /**
         * 顶部actionbar返回按钮背景图
         */
        public static final int lepay_actionbar_back_pressed = 2130838572;

        /**
         * 顶部actionbar返回按钮背景图
         */
        public static final int lepay_actionbar_back_selector = 2130838573;

        /**
         * The selector of actionbar.
         */
        public static final int lepay_actionbar_left_button_selector = 2130838574;
        public static final int lepay_active_bg = 2130838576;
        public static final int lepay_all_product_count_bg = 2130838577;
        public static final int lepay_bg_blue_b;
        public static final int lepay_bg_card_show = 2130838579;
        public static final int lepay_bg_editerror = 2130838580;
        public static final int lepay_bg_edittext = 2130838581;
        public static final int lepay_bg_gray = 2130838582;
        public static final int lepay_bg_gray_b = 2130838583;
        public static final int lepay_bg_green = 2130838584;
        public static final int lepay_bg_green_b;
        public static final int lepay_bg_qw_wallet = 2130838586;
        public static final int lepay_bg_red = 2130838587;
        public static final int lepay_bg_scan = 2130838588;
        public static final int lepay_bg_white = 2130838589;
        public static final int lepay_bg_yandex_default = 2130838590;
        public static final int lepay_bg_yandex_selected = 2130838591;

        /**
         * The background drawable of right part of button.
         */
        public static final int lepay_btnright_radius = 2130838596;
        public static final int lepay_button_addbankcard_back = 2130838597;
        public static final int lepay_cashier_paytype_other_select_icon_selector = 2130838608;

        /**
         * 自定义checkbox
         */
        public static final int lepay_checkbox_checked = 2130838609;

        /**
         * 自定义checkbox
         */
        public static final int lepay_checkbox_selector = 2130838610;

        /**
         * 自定义checkbox
         */
        public static final int lepay_checkbox_unchecked = 2130838611;
        public static final int lepay_choose_banks_list_item_bg = 2130838612;

        /**
         * 圆圈
         */
        public static final int lepay_circle_green = 2130838613;
        public static final int lepay_common_dialog_bg = 2130838614;
        public static final int lepay_count_sms = 2130838616;
        public static final int lepay_count_sms_gray = 2130838617;

        /**
         * 卡片背面
         */
        public static final int lepay_cvv_back = 2130838618;

        /**
         * 卡片正面
         */
        public static final int lepay_cvv_front = 2130838619;
        public static final int lepay_dialog_shibai = 2130838620;
        public static final int lepay_dialog_tishi1 = 2130838622;

        /**
         * 虚线
         */
        public static final int lepay_dialog_xuxian = 2130838623;
        public static final int lepay_diwen_alipay;
        public static final int lepay_diwen_wechat;
        public static final int lepay_half_unionpay = 2130838626;
        public static final int lepay_hbfq_bg = 2130838627;
        public static final int lepay_hbicon_more = 2130838628;
        public static final int lepay_hk_bg_dialog_waiting = 2130838629;

        /**
         * 对话框成功图标
         */
        public static final int lepay_icon_chenggong = 2130838633;
        public static final int lepay_icon_cvv2_hint = 2130838636;

        /**
         * 清除图标
         */
        public static final int lepay_icon_delete = 2130838637;
        public static final int lepay_icon_exp_hint = 2130838638;
        public static final int lepay_icon_extension = 2130838639;
        public static final int lepay_icon_fast;
        public static final int lepay_icon_jiantou = 2130838641;
        public static final int lepay_icon_layer_arraw = 2130838642;
        public static final int lepay_icon_layerclose = 2130838643;

        /**
         * more img
         */
        public static final int lepay_icon_more = 2130838646;

        /**
         * 对话框选择
         */
        public static final int lepay_icon_select_after = 2130838652;

        /**
         * 对话框选择
         */
        public static final int lepay_icon_select_before = 2130838653;
        public static final int lepay_icon_selector = 2130838654;
        public static final int lepay_icon_shibai = 2130838655;
        public static final int lepay_icon_tips = 2130838657;
        public static final int lepay_icon_warning = 2130838660;

        /**
         * 提示图标
         */
        public static final int lepay_icon_wenhao = 2130838661;
        public static final int lepay_img_huabei = 2130838662;

        /**
         * bank图标默认状态
         */
        public static final int lepay_india_netbanking_defalut = 2130838663;

        /**
         * bank图标选中状态
         */
        public static final int lepay_india_netbanking_select = 2130838664;
        public static final int lepay_layout_ditu = 2130838665;
        public static final int lepay_layout_line = 2130838666;
        public static final int lepay_loading_white = 2130838667;
        public static final int lepay_new_back_icon = 2130838668;
        public static final int lepay_other_paytype_formal = 2130838669;
        public static final int lepay_other_paytype_pressed = 2130838670;
        public static final int lepay_progress = 2130838675;
        public static final int lepay_proudct_count_bg = 2130838676;
        public static final int lepay_scanzone = 2130838677;
        public static final int lepay_selector_protocol = 2130838678;
        public static final int lepay_toast_border = 2130838684;
        public static final int loading = 2130838806;
        public static final int progress_small_black = 2130839452;
        public static final int quickpay = 2130839478;
        public static final int scan_card = 2130839527;
        public static final int succeed = 2130839633;
        public static final int text_duanwang = 2130839763;

        static {
            lepay_bg_blue_b = 2130838578;
            lepay_bg_green_b = 2130838585;
            lepay_diwen_alipay = 2130838624;
            lepay_diwen_wechat = 2130838625;
            lepay_icon_fast = 2130838640;
        }
    }

    public static final class id {

        /**
         * AVLoadingIndicatorView
         */
        public static final int BallBeat = 2131689497;

        /**
         * AVLoadingIndicatorView
         */
        public static final int BallClipRotate = 2131689498;

        /**
         * AVLoadingIndicatorView
         */
        public static final int BallClipRotateMultiple = 2131689499;

        /**
         * AVLoadingIndicatorView
         */
        public static final int BallClipRotatePulse = 2131689500;

        /**
         * AVLoadingIndicatorView
         */
        public static final int BallGridBeat = 2131689501;

        /**
         * AVLoadingIndicatorView
         */
        public static final int BallGridPulse = 2131689502;

        /**
         * AVLoadingIndicatorView
         */
        public static final int BallPulse = 2131689503;

        /**
         * AVLoadingIndicatorView
         */
        public static final int BallPulseRise = 2131689504;

        /**
         * AVLoadingIndicatorView
         */
        public static final int BallPulseSync = 2131689505;

        /**
         * AVLoadingIndicatorView
         */
        public static final int BallRotate = 2131689506;

        /**
         * AVLoadingIndicatorView
         */
        public static final int BallScale = 2131689507;

        /**
         * AVLoadingIndicatorView
         */
        public static final int BallScaleMultiple = 2131689508;

        /**
         * AVLoadingIndicatorView
         */
        public static final int BallScaleRipple = 2131689509;

        /**
         * AVLoadingIndicatorView
         */
        public static final int BallScaleRippleMultiple = 2131689510;

        /**
         * AVLoadingIndicatorView
         */
        public static final int BallSpinFadeLoader = 2131689511;

        /**
         * AVLoadingIndicatorView
         */
        public static final int BallTrianglePath = 2131689512;

        /**
         * AVLoadingIndicatorView
         */
        public static final int BallZigZag = 2131689513;

        /**
         * AVLoadingIndicatorView
         */
        public static final int BallZigZagDeflect = 2131689514;

        /**
         * AVLoadingIndicatorView
         */
        public static final int CubeTransition = 2131689515;

        /**
         * AVLoadingIndicatorView
         */
        public static final int LineScale = 2131689516;

        /**
         * AVLoadingIndicatorView
         */
        public static final int LineScaleParty = 2131689517;

        /**
         * AVLoadingIndicatorView
         */
        public static final int LineScalePulseOut = 2131689518;

        /**
         * AVLoadingIndicatorView
         */
        public static final int LineScalePulseOutRapid = 2131689519;

        /**
         * AVLoadingIndicatorView
         */
        public static final int LineSpinFadeLoader = 2131689520;

        /**
         * AVLoadingIndicatorView
         */
        public static final int Pacman = 2131689521;

        /**
         * AVLoadingIndicatorView
         */
        public static final int SemiCircleSpin = 2131689522;

        /**
         * AVLoadingIndicatorView
         */
        public static final int SquareSpin = 2131689523;

        /**
         * AVLoadingIndicatorView
         */
        public static final int TriangleSkewSpin = 2131689524;
        public static final int btn_close = 2131691710;
        public static final int btn_continue = 2131691786;
        public static final int btn_getcode = 2131691911;
        public static final int btn_next = 2131691589;
        public static final int btn_retry = 2131691522;
        public static final int btn_scan = 2131691939;
        public static final int buttonLayout = 2131691941;
        public static final int cb_debuct = 2131691500;
        public static final int cb_item = 2131691440;
        public static final int cb_protocol = 2131691914;
        public static final int ce_code = 2131691910;
        public static final int checkbox_cyber_agree = 2131691461;
        public static final int content = 2131689907;
        public static final int et_card_number = 2131691585;
        public static final int et_code = 2131691466;
        public static final int et_cyber_card_name = 2131691449;
        public static final int et_cyber_card_number = 2131691444;
        public static final int et_cyber_code = 2131691457;
        public static final int et_cyber_expiry_date = 2131691453;
        public static final int et_email = 2131691495;
        public static final int et_half_uppay_cardnumber = 2131691865;
        public static final int et_half_uppay_quick_checkcode = 2131691870;
        public static final int et_qw_phone = 2131691929;
        public static final int fl_continue = 2131691785;
        public static final int frame_container = 2131690158;
        public static final int img_bank_icon = 2131691877;
        public static final int img_card = 2131691668;
        public static final int img_cbyer_suport_card_logo = 2131691443;
        public static final int img_cyber_code = 2131691458;
        public static final int img_neterror = 2131691879;
        public static final int img_pci = 2131691436;
        public static final int img_secure = 2131691435;
        public static final int img_select = 2131691878;
        public static final int in_choosebankview = 2131691828;
        public static final int in_footer = 2131691817;
        public static final int include = 2131691802;
        public static final int item_name = 2131691681;
        public static final int iv_card = 2131691725;
        public static final int iv_clear_card_number = 2131691586;
        public static final int iv_duanwang = 2131691520;
        public static final int iv_fast_pay = 2131691724;
        public static final int iv_four = 2131691491;
        public static final int iv_icon = 2131690296;
        public static final int iv_info = 2131691467;
        public static final int iv_logo_fastpay = 2131691581;
        public static final int iv_one = 2131691487;
        public static final int iv_paypal = 2131691483;
        public static final int iv_qw_password = 2131691928;
        public static final int iv_three = 2131691490;
        public static final int iv_tip_card = 2131691591;
        public static final int iv_two = 2131691488;
        public static final int iv_yandex_item = 2131691932;
        public static final int lepay_action_right_icon = 2131691530;
        public static final int lepay_actionbar = 2131691524;
        public static final int lepay_actionbar_left_icon = 2131691527;
        public static final int lepay_actionbar_letv_logo = 2131691528;
        public static final int lepay_actionbar_main_title = 2131691529;
        public static final int lepay_alipay_monthly_checkbox = 2131691617;
        public static final int lepay_alipay_monthly_layout = 2131691614;
        public static final int lepay_alipay_monthly_notice = 2131691615;
        public static final int lepay_alipay_monthly_protocol = 2131691616;
        public static final int lepay_alipay_monthly_tips = 2131691618;
        public static final int lepay_bt_checkcode = 2131691660;
        public static final int lepay_btn_ll = 2131691799;
        public static final int lepay_btn_next = 2131691678;
        public static final int lepay_btn_pay;
        public static final int lepay_card_bind_title = 2131691547;
        public static final int lepay_card_bind_title_line = 2131691624;
        public static final int lepay_cashier_all_product_count = 2131691519;
        public static final int lepay_cashier_moeny = 2131691797;
        public static final int lepay_cashier_moeny_title = 2131691895;
        public static final int lepay_cashier_moeny_union = 2131691896;
        public static final int lepay_cashier_more_list = 2131691518;
        public static final int lepay_cashier_more_listitem_imgeview = 2131691594;
        public static final int lepay_cashier_more_listitem_product_count = 2131691595;
        public static final int lepay_cashier_more_orderinfo = 2131691516;
        public static final int lepay_cashier_one_imgeview = 2131691512;
        public static final int lepay_cashier_one_layout = 2131691511;
        public static final int lepay_cashier_one_orderinfo = 2131691510;
        public static final int lepay_cashier_one_product_count = 2131691513;
        public static final int lepay_cashier_orderinfo = 2131691790;
        public static final int lepay_cashier_payload_layer = 2131691794;
        public static final int lepay_cashier_paytype_layout = 2131691598;
        public static final int lepay_cashier_paytype_list = 2131691793;
        public static final int lepay_cashier_paytype_other_selector_icon = 2131691621;
        public static final int lepay_cashier_product_desc = 2131691515;
        public static final int lepay_cashier_product_name = 2131691514;
        public static final int lepay_cashier_product_sview = 2131691517;
        public static final int lepay_cashier_sview = 2131691788;
        public static final int lepay_cashier_trade_area = 2131691509;
        public static final int lepay_cashier_trade_no = 2131691792;
        public static final int lepay_cb_hbfq = 2131691813;
        public static final int lepay_cb_line = 2131691814;
        public static final int lepay_common_dialog_bankitem_lefttext = 2131691688;
        public static final int lepay_common_dialog_bankitem_righttext = 2131691689;
        public static final int lepay_content = 2131691593;
        public static final int lepay_continuous_month_tx = 2131691596;
        public static final int lepay_continuous_monthly_checkbox = 2131691597;
        public static final int lepay_et_cardNo = 2131691554;
        public static final int lepay_et_checkcode = 2131691663;
        public static final int lepay_et_cvv = 2131691653;
        public static final int lepay_et_cvv2 = 2131691564;
        public static final int lepay_et_exp = 2131691633;
        public static final int lepay_et_idcard = 2131691703;
        public static final int lepay_et_mobile = 2131691558;
        public static final int lepay_et_username = 2131691696;
        public static final int lepay_gifImageView;
        public static final int lepay_gifeeterrorImageView = 2131691852;
        public static final int lepay_half_uppay_bt_checkcode = 2131691871;
        public static final int lepay_half_uppay_quick_phone = 2131691873;
        public static final int lepay_halfpay_title;
        public static final int lepay_hbfq_count = 2131691806;
        public static final int lepay_hbfq_list = 2131691803;
        public static final int lepay_hbfq_rl_count = 2131691805;
        public static final int lepay_hk_pci_rl = 2131691823;
        public static final int lepay_icon_line = 2131691776;
        public static final int lepay_img_norhon_hk = 2131691825;
        public static final int lepay_img_norhon_us = 2131691822;
        public static final int lepay_img_pci_hk = 2131691824;
        public static final int lepay_img_pci_us = 2131691821;
        public static final int lepay_india_banking_image1 = 2131691472;
        public static final int lepay_india_banking_image2 = 2131691473;
        public static final int lepay_india_banking_image3 = 2131691474;
        public static final int lepay_india_banking_image4 = 2131691475;
        public static final int lepay_india_banking_image5 = 2131691476;
        public static final int lepay_india_banking_image6 = 2131691477;
        public static final int lepay_india_banking_image7 = 2131691478;
        public static final int lepay_india_tv_moreBanking = 2131691479;
        public static final int lepay_iv_cardNo = 2131691553;
        public static final int lepay_iv_cardNo_clean = 2131691625;
        public static final int lepay_iv_cardno_question = 2131691626;
        public static final int lepay_iv_checkcode_clean = 2131691664;
        public static final int lepay_iv_cvv2_question = 2131691640;
        public static final int lepay_iv_cvv_clean = 2131691654;
        public static final int lepay_iv_exp_question = 2131691634;
        public static final int lepay_iv_icon = 2131691711;
        public static final int lepay_iv_idcard = 2131691702;
        public static final int lepay_iv_idcard_clean = 2131691704;
        public static final int lepay_iv_listlgo = 2131691842;
        public static final int lepay_iv_logo;
        public static final int lepay_iv_mobile_clean = 2131691646;
        public static final int lepay_iv_paytype;
        public static final int lepay_iv_username = 2131691695;
        public static final int lepay_iv_username_clean = 2131691697;
        public static final int lepay_iv_wenhao = 2131691675;
        public static final int lepay_last_line = 2131692025;
        public static final int lepay_line_bottom;
        public static final int lepay_line_top;
        public static final int lepay_ll_cancel = 2131691795;
        public static final int lepay_ll_cardNo = 2131691552;
        public static final int lepay_ll_cardNo_line = 2131691691;
        public static final int lepay_ll_cardNo_parent = 2131691622;
        public static final int lepay_ll_cashier = 2131691789;
        public static final int lepay_ll_checkcode = 2131691661;
        public static final int lepay_ll_checkcode_line = 2131691707;
        public static final int lepay_ll_checkcode_parent = 2131691657;
        public static final int lepay_ll_checkcode_parent2 = 2131691659;
        public static final int lepay_ll_cvv = 2131691651;
        public static final int lepay_ll_cvv2 = 2131691562;
        public static final int lepay_ll_cvv2_line = 2131691642;
        public static final int lepay_ll_cvv2_parent = 2131691637;
        public static final int lepay_ll_cvv_line = 2131691656;
        public static final int lepay_ll_cvv_parent = 2131691649;
        public static final int lepay_ll_ebay = 2131691628;
        public static final int lepay_ll_exp = 2131691631;
        public static final int lepay_ll_exp_line = 2131691636;
        public static final int lepay_ll_exp_parent = 2131691629;
        public static final int lepay_ll_idcard = 2131691701;
        public static final int lepay_ll_idcard_line = 2131691706;
        public static final int lepay_ll_idcard_parent = 2131691700;
        public static final int lepay_ll_isContinuousmonth = 2131691798;
        public static final int lepay_ll_leftbutton = 2131691526;
        public static final int lepay_ll_mobile = 2131691556;
        public static final int lepay_ll_mobile_line = 2131691648;
        public static final int lepay_ll_mobile_parent = 2131691643;
        public static final int lepay_ll_parent = 2131691690;
        public static final int lepay_ll_pay_protocol = 2131691565;
        public static final int lepay_ll_username_line = 2131691699;
        public static final int lepay_ll_username_parent = 2131691692;
        public static final int lepay_networkerror_rl;
        public static final int lepay_no_title = 2131691791;
        public static final int lepay_pay_cancel = 2131691801;
        public static final int lepay_pay_ll;
        public static final int lepay_pay_ok = 2131691898;
        public static final int lepay_paychannel_item_bt_checkcode = 2131691612;
        public static final int lepay_paychannel_item_cardno = 2131691601;
        public static final int lepay_paychannel_item_checkbox = 2131691604;
        public static final int lepay_paychannel_item_desc = 2131691603;
        public static final int lepay_paychannel_item_edit = 2131691613;
        public static final int lepay_paychannel_item_icon = 2131691599;
        public static final int lepay_paychannel_item_img = 2131691605;
        public static final int lepay_paychannel_item_promote_message = 2131691602;
        public static final int lepay_paychannel_item_sendMessage = 2131691611;
        public static final int lepay_paychannel_item_sendMessage_more_layout = 2131691606;
        public static final int lepay_paychannel_item_sendMessage_tips = 2131691607;
        public static final int lepay_paychannel_item_sendMessage_tips1 = 2131691608;
        public static final int lepay_paychannel_item_sendMessage_tips2 = 2131691609;
        public static final int lepay_paychannel_item_sendMessage_tips3 = 2131691610;
        public static final int lepay_paychannel_item_spilt = 2131691531;
        public static final int lepay_paychannel_item_title = 2131691600;
        public static final int lepay_paying_rl = 2131691861;
        public static final int lepay_paylist_ll;
        public static final int lepay_payload_layer = 2131691709;
        public static final int lepay_paynow_ll;
        public static final int lepay_paysuccess_rl = 2131691862;
        public static final int lepay_paytype_list;
        public static final int lepay_paytype_rl = 2131691856;
        public static final int lepay_phone_bill_note = 2131691922;
        public static final int lepay_phone_pay_btn_result = 2131691921;
        public static final int lepay_phone_pay_waiting = 2131691920;
        public static final int lepay_phone_pay_waiting_loadingview = 2131691919;
        public static final int lepay_progess_image = 2131691712;
        public static final int lepay_progess_textview = 2131691924;
        public static final int lepay_rb_select = 2131691566;
        public static final int lepay_rl_cardNo_parent = 2131691623;
        public static final int lepay_rl_cardbind = 2131691546;
        public static final int lepay_rl_checkcode_parent = 2131691658;
        public static final int lepay_rl_cvv2_parent = 2131691638;
        public static final int lepay_rl_cvv_parent = 2131691650;
        public static final int lepay_rl_exp_parent = 2131691630;
        public static final int lepay_rl_mobile_parent = 2131691644;
        public static final int lepay_rl_paymoney = 2131691796;
        public static final int lepay_rl_scancard = 2131691666;
        public static final int lepay_rl_username = 2131691694;
        public static final int lepay_rl_username_parent = 2131691693;
        public static final int lepay_scrollView1 = 2131691533;
        public static final int lepay_select_btn_cancel = 2131691942;
        public static final int lepay_select_btn_ok = 2131691943;
        public static final int lepay_select_title = 2131691940;
        public static final int lepay_state_icon = 2131691899;
        public static final int lepay_titile_layout_ry = 2131691545;
        public static final int lepay_title_fl = 2131691832;
        public static final int lepay_title_fl2;
        public static final int lepay_toast_textview = 2131691944;
        public static final int lepay_tv_active;
        public static final int lepay_tv_agree = 2131691567;
        public static final int lepay_tv_cancel;
        public static final int lepay_tv_cancel2;
        public static final int lepay_tv_cardNo_hint = 2131691627;
        public static final int lepay_tv_checkcode = 2131691662;
        public static final int lepay_tv_checkcode_hint = 2131691665;
        public static final int lepay_tv_cvv = 2131691652;
        public static final int lepay_tv_cvv2 = 2131691639;
        public static final int lepay_tv_cvv2_hint = 2131691641;
        public static final int lepay_tv_cvv_hint = 2131691655;
        public static final int lepay_tv_dec;
        public static final int lepay_tv_exp = 2131691632;
        public static final int lepay_tv_exp_hint = 2131691635;
        public static final int lepay_tv_hbfq = 2131691807;
        public static final int lepay_tv_hbfq_decription = 2131691812;
        public static final int lepay_tv_hbfq_num = 2131691809;
        public static final int lepay_tv_hbfq_price = 2131691808;
        public static final int lepay_tv_hbfq_total = 2131691810;
        public static final int lepay_tv_idcard_hint = 2131691705;
        public static final int lepay_tv_inputcardNo = 2131691674;
        public static final int lepay_tv_inputcardNo2 = 2131691676;
        public static final int lepay_tv_mobile = 2131691645;
        public static final int lepay_tv_mobile_hint = 2131691647;
        public static final int lepay_tv_money;
        public static final int lepay_tv_money_label;
        public static final int lepay_tv_networkerror;
        public static final int lepay_tv_note = 2131691570;
        public static final int lepay_tv_note_line = 2131691708;
        public static final int lepay_tv_ok;
        public static final int lepay_tv_orderno;
        public static final int lepay_tv_orderno_label;
        public static final int lepay_tv_pay_protocol = 2131691568;
        public static final int lepay_tv_paylist;
        public static final int lepay_tv_paymoney = 2131691549;
        public static final int lepay_tv_paymoneyvalue = 2131691550;
        public static final int lepay_tv_paynow;
        public static final int lepay_tv_paysuccess = 2131691863;
        public static final int lepay_tv_prompt;
        public static final int lepay_tv_rePay = 2131691864;
        public static final int lepay_tv_rescan = 2131691677;
        public static final int lepay_tv_sendmsg_number = 2131692024;
        public static final int lepay_tv_state;
        public static final int lepay_tv_stateDes;
        public static final int lepay_tv_success_title = 2131691851;
        public static final int lepay_tv_sxf = 2131691897;
        public static final int lepay_tv_tax = 2131691902;
        public static final int lepay_tv_title;
        public static final int lepay_tv_username_hint = 2131691698;
        public static final int lepay_unpay_ll = 2131691619;
        public static final int lepay_unpayextview = 2131691620;
        public static final int lepay_webview = 2131691525;
        public static final int line_one = 2131691908;
        public static final int line_three = 2131691904;
        public static final int line_two = 2131691912;
        public static final int ll_bootom = 2131691815;
        public static final int ll_cards = 2131691485;
        public static final int ll_cbyer_suport_card = 2131691445;
        public static final int ll_container = 2131691523;
        public static final int ll_content = 2131691905;
        public static final int ll_cyberpay = 2131691493;
        public static final int ll_hb_pay = 2131691894;
        public static final int ll_in_item_container = 2131691437;
        public static final int ll_in_types = 2131691827;
        public static final int ll_item_container = 2131691481;
        public static final int ll_item_cyber_other = 2131691441;
        public static final int ll_item_net_banking = 2131691471;
        public static final int ll_item_paytype = 2131691925;
        public static final int ll_item_wallet = 2131691470;
        public static final int ll_iv = 2131691580;
        public static final int ll_last = 2131691588;
        public static final int ll_leypay_ok = 2131691923;
        public static final int ll_one = 2131691486;
        public static final int ll_order_date = 2131691506;
        public static final int ll_order_id = 2131691503;
        public static final int ll_paypal = 2131691482;
        public static final int ll_ru_continue = 2131691829;
        public static final int ll_tip = 2131690835;
        public static final int ll_tip_price = 2131691782;
        public static final int ll_tips = 2131691502;
        public static final int ll_two = 2131691489;
        public static final int ll_types = 2131691816;
        public static final int ll_validate = 2131691670;
        public static final int ll_verify_code = 2131691909;
        public static final int ll_verify_code_area = 2131691906;
        public static final int ll_waiting = 2131691918;
        public static final int ll_waiting_all = 2131691917;
        public static final int ll_yandex = 2131691930;
        public static final int lv_choose_bank = 2131691680;
        public static final int lv_pay_type = 2131691781;
        public static final int message = 2131690730;
        public static final int ml_loading = 2131692026;
        public static final int negativeButton = 2131690732;
        public static final int panel_result = 2131691672;
        public static final int pb_progress = 2131691787;
        public static final int phone_bill_note = 2131692027;
        public static final int positiveButton = 2131690731;
        public static final int preview_camera = 2131691934;
        public static final int progress = 2131691403;
        public static final int rl_agreement = 2131691913;
        public static final int rl_card_number = 2131691583;
        public static final int rl_item_cyber_fast = 2131691463;
        public static final int rl_item_other = 2131691492;
        public static final int rl_leypay_ok = 2131691800;
        public static final int rl_more = 2131691926;
        public static final int rl_order_read = 2131691499;
        public static final int rl_paypalpay = 2131691494;
        public static final int rl_qw_wallet = 2131691927;
        public static final int rl_tax = 2131691818;
        public static final int rl_yandex_item = 2131691931;
        public static final int tableRow_cc_type = 2131691673;
        public static final int tb_supportbanklist = 2131691723;
        public static final int title = 2131689643;
        public static final int tv_camera = 2131691936;
        public static final int tv_camera_tip = 2131691937;
        public static final int tv_cancel = 2131690291;
        public static final int tv_card = 2131691584;
        public static final int tv_cardname = 2131691438;
        public static final int tv_cardnumber = 2131691439;
        public static final int tv_confirm = 2131691498;
        public static final int tv_content = 2131691726;
        public static final int tv_debuct = 2131691501;
        public static final int tv_dialog_email = 2131691497;
        public static final int tv_dialog_message = 2131691496;
        public static final int tv_exp = 2131691671;
        public static final int tv_half_line = 2131691868;
        public static final int tv_half_uppay_cancle = 2131691867;
        public static final int tv_half_uppay_cardnumber_error = 2131691866;
        public static final int tv_half_uppay_next = 2131691869;
        public static final int tv_half_uppay_quick_cancle = 2131691874;
        public static final int tv_half_uppay_quick_checkcode_error = 2131691872;
        public static final int tv_half_uppay_quick_paynow = 2131691875;
        public static final int tv_more = 2131691804;
        public static final int tv_number = 2131691669;
        public static final int tv_order_date = 2131691508;
        public static final int tv_order_id = 2131690051;
        public static final int tv_price = 2131689893;
        public static final int tv_price_no = 2131691784;
        public static final int tv_price_tax = 2131691826;
        public static final int tv_pro = 2131691915;
        public static final int tv_protocol = 2131691916;
        public static final int tv_quickpay = 2131691484;
        public static final int tv_refresh = 2131691880;
        public static final int tv_ru_price = 2131691830;
        public static final int tv_scan_tip = 2131691935;
        public static final int tv_tax = 2131691819;
        public static final int tv_tax2 = 2131691820;
        public static final int tv_text = 2131691521;
        public static final int tv_tip = 2131691468;
        public static final int tv_tip_error = 2131691590;
        public static final int tv_tip_money = 2131691811;
        public static final int tv_tip_number = 2131691587;
        public static final int tv_tip_order_date = 2131691507;
        public static final int tv_tip_order_id = 2131691504;
        public static final int tv_tip_suggest = 2131691592;
        public static final int tv_tip_total = 2131691783;
        public static final int tv_title = 2131690913;
        public static final int tv_typein = 2131691938;
        public static final int tv_verify_tip = 2131691907;
        public static final int tv_yandex_item_tip = 2131691933;
        public static final int tx_card_name_error = 2131691450;
        public static final int tx_card_name_hint = 2131691451;
        public static final int tx_card_number_error = 2131691446;
        public static final int tx_card_number_hint = 2131691447;
        public static final int tx_code = 2131691469;
        public static final int tx_code_valid_thru = 2131691464;
        public static final int tx_cyber_agee = 2131691462;
        public static final int tx_cyber_code_error = 2131691459;
        public static final int tx_cyber_code_hint = 2131691460;
        public static final int tx_cyber_expiry_date_error = 2131691454;
        public static final int tx_cyber_expiry_date_hint = 2131691455;
        public static final int view_bgview = 2131691876;
        public static final int view_code = 2131691465;
        public static final int view_cyber_card_name = 2131691448;
        public static final int view_cyber_card_number = 2131691442;
        public static final int view_cyber_code = 2131691456;
        public static final int view_cyber_expiry_date = 2131691452;
        public static final int view_frame = 2131691667;
        public static final int view_lepay_layer_black = 2131691679;
        public static final int view_line = 2131691480;
        public static final int view_line1 = 2131691579;
        public static final int view_line2 = 2131691582;
        public static final int view_line_tip = 2131691505;

        static {
            lepay_btn_pay = 2131691727;
            lepay_gifImageView = 2131691849;
            lepay_halfpay_title = 2131691833;
            lepay_iv_logo = 2131691857;
            lepay_iv_paytype = 2131691854;
            lepay_line_bottom = 2131691847;
            lepay_line_top = 2131691844;
            lepay_networkerror_rl = 2131691850;
            lepay_pay_ll = 2131691843;
            lepay_paylist_ll = 2131691840;
            lepay_paynow_ll = 2131691834;
            lepay_paytype_list = 2131691835;
            lepay_title_fl2 = 2131691831;
            lepay_tv_active = 2131691855;
            lepay_tv_cancel = 2131691846;
            lepay_tv_cancel2 = 2131691848;
            lepay_tv_dec = 2131691859;
            lepay_tv_money = 2131691839;
            lepay_tv_money_label = 2131691838;
            lepay_tv_networkerror = 2131691853;
            lepay_tv_ok = 2131691903;
            lepay_tv_orderno = 2131691837;
            lepay_tv_orderno_label = 2131691836;
            lepay_tv_paylist = 2131691841;
            lepay_tv_paynow = 2131691845;
            lepay_tv_prompt = 2131691860;
            lepay_tv_state = 2131691900;
            lepay_tv_stateDes = 2131691901;
            lepay_tv_title = 2131691858;
        }
    }

    public static final class layout {
        public static final int lepay_aboard_in_extview = 2130969050;
        public static final int lepay_aboard_in_item_card = 2130969051;
        public static final int lepay_aboard_lv_item_card = 2130969052;
        public static final int lepay_abroad_card_fragment = 2130969053;
        public static final int lepay_abroad_card_inputview = 2130969054;
        public static final int lepay_abroad_dialog_paypal = 2130969055;
        public static final int lepay_abroad_footer = 2130969056;
        public static final int lepay_abroad_header = 2130969057;
        public static final int lepay_abroad_network_error_fragment = 2130969058;
        public static final int lepay_abroad_pay_activity = 2130969059;
        public static final int lepay_abroad_pay_fragment = 2130969060;
        public static final int lepay_actionbar = 2130969061;
        public static final int lepay_actionbar_half = 2130969062;
        public static final int lepay_card_pay_fragment = 2130969068;
        public static final int lepay_cashier_acitivity = 2130969069;
        public static final int lepay_cashier_acitivity_half = 2130969070;
        public static final int lepay_cashier_more_listitem = 2130969071;
        public static final int lepay_cashier_paychannel_continuousmonth = 2130969072;
        public static final int lepay_cashier_paychannel_listitem = 2130969073;
        public static final int lepay_cashier_paychannel_other = 2130969074;
        public static final int lepay_cashier_paychannel_upayfast_item = 2130969075;
        public static final int lepay_ccr_card_activity = 2130969076;
        public static final int lepay_choose_banks = 2130969077;
        public static final int lepay_choose_banks_list_item = 2130969078;
        public static final int lepay_common_dialog_bankitem = 2130969080;
        public static final int lepay_creditcard_verify_activity = 2130969081;
        public static final int lepay_custom_dialog = 2130969082;
        public static final int lepay_custom_videocashier_fragment = 2130969083;
        public static final int lepay_debitcard_supportbank_list = 2130969085;
        public static final int lepay_debitcard_verify_activity = 2130969086;
        public static final int lepay_dialog_code = 2130969087;

        /**
         * SDK入口
         */
        public static final int lepay_entry_activity;
        public static final int lepay_fragment_board_cashier = 2130969095;
        public static final int lepay_fragment_cn_cashier = 2130969096;
        public static final int lepay_fragment_cn_cashier_half = 2130969097;
        public static final int lepay_fragment_hbzf = 2130969098;
        public static final int lepay_fragment_hbzf_item = 2130969099;
        public static final int lepay_fragment_hk_cashier = 2130969100;
        public static final int lepay_fragment_in_cashier = 2130969101;
        public static final int lepay_fragment_ru_cashier = 2130969102;
        public static final int lepay_half_pay_fragment;
        public static final int lepay_half_pay_item;
        public static final int lepay_half_payresult_fragment = 2130969105;
        public static final int lepay_half_uppay_bind_fragment = 2130969106;
        public static final int lepay_half_uppay_quick_fragment = 2130969107;
        public static final int lepay_india_netbanking_imagview = 2130969108;
        public static final int lepay_networkerror = 2130969109;
        public static final int lepay_pay_hb_item = 2130969111;
        public static final int lepay_pay_item = 2130969112;

        /**
         * 结果页
         */
        public static final int lepay_pay_status = 2130969113;
        public static final int lepay_pay_waiting;
        public static final int lepay_phone_cmcc = 2130969115;
        public static final int lepay_phone_huafei = 2130969116;
        public static final int lepay_progress_dialog = 2130969117;
        public static final int lepay_protocol_activity = 2130969118;
        public static final int lepay_ru_actionbar = 2130969119;
        public static final int lepay_ru_header = 2130969120;
        public static final int lepay_ru_lv_item_card = 2130969121;
        public static final int lepay_ru_yandex_item = 2130969122;
        public static final int lepay_scan_card_activity = 2130969123;
        public static final int lepay_scan_tip_fragment = 2130969124;
        public static final int lepay_select_dialog = 2130969125;
        public static final int lepay_toast_layout = 2130969126;
        public static final int leypay_bindedcard_pay_activity = 2130969134;
        public static final int leypay_cyber_pay_web_activity = 2130969135;
        public static final int leypay_phone_bill_pre_pay_activity = 2130969136;
        public static final int leypay_scan_pay_activity = 2130969137;

        static {
            lepay_entry_activity = 2130969088;
            lepay_half_pay_fragment = 2130969103;
            lepay_half_pay_item = 2130969104;
            lepay_pay_waiting = 2130969114;
        }
    }

    public static final class string {
        public static final int et_tip_qw_password = 2131231049;
        public static final int fail_to_contect_camcard = 2131232279;
        public static final int label_ccrcard_rescan = 2131232390;

        /**
         * 支持银行类型
         */
        public static final int label_supportbanks_type = 2131232391;
        public static final int lepay_abroad_cardnumber = 2131232394;
        public static final int lepay_abroad_expiry = 2131232395;
        public static final int lepay_abroad_subscription = 2131232396;
        public static final int lepay_abroad_withTax = 2131232397;
        public static final int lepay_actionbar_title = 2131232398;
        public static final int lepay_activity_alipay_no_install = 2131232399;
        public static final int lepay_activity_btn_next = 2131232400;
        public static final int lepay_activity_btn_okbind = 2131232401;
        public static final int lepay_activity_btn_okpay = 2131232402;
        public static final int lepay_activity_btn_sendagen = 2131232403;
        public static final int lepay_activity_btn_submit = 2131232404;
        public static final int lepay_activity_dialog_btn_bindother = 2131232405;
        public static final int lepay_activity_dialog_btn_cancel = 2131232406;
        public static final int lepay_activity_dialog_btn_closepassword = 2131232407;
        public static final int lepay_activity_dialog_btn_ok = 2131232408;
        public static final int lepay_activity_dialog_btn_openpassword = 2131232409;
        public static final int lepay_activity_dialog_btn_payagen = 2131232410;
        public static final int lepay_activity_dialog_btn_payprocess = 2131232411;
        public static final int lepay_activity_dialog_btn_payprocess_desc = 2131232412;
        public static final int lepay_activity_dialog_btn_return = 2131232413;
        public static final int lepay_activity_dialog_btn_returnlepay = 2131232414;
        public static final int lepay_activity_dialog_btn_shop = 2131232415;
        public static final int lepay_activity_dialog_btn_wait = 2131232416;
        public static final int lepay_activity_dialog_desc_diffpassword = 2131232417;
        public static final int lepay_activity_dialog_desc_isunbind = 2131232418;
        public static final int lepay_activity_dialog_desc_nomoney = 2131232419;
        public static final int lepay_activity_dialog_desc_nosupport = 2131232420;
        public static final int lepay_activity_dialog_desc_thankspay = 2131232421;
        public static final int lepay_activity_dialog_desc_wait = 2131232422;
        public static final int lepay_activity_dialog_title_fail = 2131232423;
        public static final int lepay_activity_dialog_title_hint = 2131232424;
        public static final int lepay_activity_dialog_title_identityok = 2131232425;
        public static final int lepay_activity_dialog_title_inputoldpassword = 2131232426;
        public static final int lepay_activity_dialog_title_inputpassword = 2131232427;
        public static final int lepay_activity_dialog_title_inputpasswordagen = 2131232428;
        public static final int lepay_activity_dialog_title_passwrodfreeze = 2131232429;
        public static final int lepay_activity_dialog_title_sccesse = 2131232430;
        public static final int lepay_activity_dialog_title_setpassword = 2131232431;
        public static final int lepay_activity_dialog_title_setpasswordok = 2131232432;
        public static final int lepay_activity_input_times_max = 2131232433;
        public static final int lepay_activity_merchant_no = 2131232434;
        public static final int lepay_activity_minpaydesc = 2131232435;
        public static final int lepay_activity_nonsupport_paymode = 2131232436;
        public static final int lepay_activity_pay_fail = 2131232437;
        public static final int lepay_activity_pay_processed = 2131232438;
        public static final int lepay_activity_paymode_null = 2131232439;
        public static final int lepay_activity_product_desc = 2131232440;
        public static final int lepay_activity_progressdialog_desc = 2131232441;
        public static final int lepay_activity_protocol_title = 2131232442;
        public static final int lepay_activity_textview = 2131232443;
        public static final int lepay_activity_timestamp = 2131232444;
        public static final int lepay_activity_title_addbankCare = 2131232445;
        public static final int lepay_activity_title_cardpay = 2131232446;
        public static final int lepay_activity_title_forgetpassword = 2131232447;
        public static final int lepay_activity_title_mybankCare = 2131232448;
        public static final int lepay_activity_title_pay = 2131232449;
        public static final int lepay_activity_toast_desc_sms_err = 2131232450;
        public static final int lepay_activity_validation_pay_result = 2131232451;
        public static final int lepay_activity_verify_pay_mode_fail = 2131232452;
        public static final int lepay_activity_wx_no_install = 2131232453;
        public static final int lepay_activity_wx_versions_nonsupport = 2131232454;
        public static final int lepay_activity_wxpay_fail = 2131232455;
        public static final int lepay_add_card = 2131232456;
        public static final int lepay_add_card_tip = 2131232457;
        public static final int lepay_agree_string = 2131232458;
        public static final int lepay_alipay_monthly_notice = 2131232459;
        public static final int lepay_alipay_monthly_protocol = 2131232460;
        public static final int lepay_alipay_monthly_tips = 2131232461;
        public static final int lepay_all_currency = 2131231066;
        public static final int lepay_bank_number_carno_hint = 2131232462;

        /**
         * cardNo的title
         */
        public static final int lepay_bank_number_label = 2131232463;
        public static final int lepay_baoyue_protocol = 2131232464;
        public static final int lepay_bind_btn_ok = 2131232465;
        public static final int lepay_bind_card_et_cardNo_hint = 2131232466;
        public static final int lepay_bind_card_et_cvv2_hint = 2131232467;
        public static final int lepay_bind_card_et_mobile_hint = 2131232468;
        public static final int lepay_bind_card_et_validity_hint = 2131232469;
        public static final int lepay_bind_manage_btn_add = 2131232470;
        public static final int lepay_bind_manage_btn_unbind = 2131232471;
        public static final int lepay_bind_verify_et_validity_hint = 2131232472;
        public static final int lepay_btn_continue_pawnow = 2131231067;
        public static final int lepay_btn_scan = 2131232473;
        public static final int lepay_btn_scan_card = 2131232474;
        public static final int lepay_btn_scan_card_tips = 2131232475;
        public static final int lepay_card_pay_fragment_cardlabel = 2131232476;
        public static final int lepay_card_pay_fragment_next = 2131232477;
        public static final int lepay_card_verify_fail = 2131232478;
        public static final int lepay_cardinfo_verify_toast_agree = 2131232479;
        public static final int lepay_cardinfo_verify_toast_cardinfo = 2131232480;
        public static final int lepay_cardinfo_verify_toast_inputcardno = 2131232481;
        public static final int lepay_cardinfo_verify_toast_inputcvv2 = 2131232482;
        public static final int lepay_cardinfo_verify_toast_inputmobile = 2131232483;
        public static final int lepay_cardinfo_verify_toast_inputvalidity = 2131232484;
        public static final int lepay_cashier_cardno = 2131232485;
        public static final int lepay_cashier_cvv2 = 2131232486;
        public static final int lepay_cashier_mobile = 2131232487;
        public static final int lepay_cashier_nextstep = 2131232488;
        public static final int lepay_cashier_orderlabel = 2131232489;
        public static final int lepay_cashier_title_paytype = 2131232490;
        public static final int lepay_cashier_title_paytype_other_selector = 2131232491;
        public static final int lepay_cashier_title_tradeinfo = 2131232492;
        public static final int lepay_cashier_toast_choosepaychannel = 2131232493;
        public static final int lepay_cashier_tradeinfo_price_title = 2131232494;
        public static final int lepay_cashier_validity = 2131232495;
        public static final int lepay_ccr_card_activity_fail = 2131232496;
        public static final int lepay_ccr_card_activity_reswip = 2131232497;
        public static final int lepay_ccr_card_activity_valid = 2131232498;
        public static final int lepay_ccr_card_activity_validno = 2131232499;
        public static final int lepay_ccrcard_ok = 2131232500;
        public static final int lepay_common_dialog_cardlist_title = 2131232501;
        public static final int lepay_common_dialog_close_password = 2131232502;

        /**
         * 支付密码对话框重置密码按钮
         */
        public static final int lepay_common_dialog_reset_password = 2131232503;
        public static final int lepay_creditCards_checkcode = 2131232504;
        public static final int lepay_creditCards_checkcode_label = 2131232505;
        public static final int lepay_creditCards_cvv2 = 2131232506;
        public static final int lepay_creditCards_cvv2_label = 2131232507;
        public static final int lepay_creditCards_exp = 2131232508;
        public static final int lepay_creditCards_exp_label = 2131232509;
        public static final int lepay_creditCards_getcheckcode = 2131232510;
        public static final int lepay_creditCards_layer_bank = 2131232511;
        public static final int lepay_creditCards_layer_cvv2title = 2131232512;
        public static final int lepay_creditCards_layer_exptitle = 2131232513;
        public static final int lepay_creditCards_mobile = 2131232514;
        public static final int lepay_creditCards_mobile_label = 2131232515;
        public static final int lepay_creditCards_number = 2131232516;
        public static final int lepay_creditCards_number_label = 2131232517;
        public static final int lepay_creditCards_number_valid_hint = 2131232518;
        public static final int lepay_cvv_dialog_card_back = 2131231109;
        public static final int lepay_cvv_dialog_card_back_desc = 2131231110;
        public static final int lepay_cvv_dialog_card_front = 2131231111;
        public static final int lepay_cvv_dialog_card_front_desc = 2131231112;
        public static final int lepay_cvv_dialog_title = 2131231113;
        public static final int lepay_debitCard_checkcode = 2131232519;
        public static final int lepay_debitCard_checkcode_label = 2131232520;
        public static final int lepay_debitCard_getcheckcode = 2131232521;
        public static final int lepay_debitCard_idcard = 2131232522;
        public static final int lepay_debitCard_idcard_label = 2131232523;
        public static final int lepay_debitCard_layer_bank = 2131232524;
        public static final int lepay_debitCard_mobile = 2131232525;
        public static final int lepay_debitCard_mobile_label = 2131232526;
        public static final int lepay_debitCard_name = 2131232527;
        public static final int lepay_debitCard_name_label = 2131232528;
        public static final int lepay_debitCard_number = 2131232529;
        public static final int lepay_debitCard_number_label = 2131232530;
        public static final int lepay_debit_card = 2131232531;
        public static final int lepay_debit_card_number_erro_tip = 2131232532;
        public static final int lepay_dialog_title = 2131232533;
        public static final int lepay_et_card_name_invaild = 2131232534;
        public static final int lepay_et_card_number_invaild = 2131231068;
        public static final int lepay_et_expiry_date_invaild = 2131231069;
        public static final int lepay_et_required = 2131231070;
        public static final int lepay_exception_aeserror = 2131232535;
        public static final int lepay_exception_httpstatus = 2131232536;
        public static final int lepay_exception_httpstatus_404 = 2131232537;
        public static final int lepay_exception_httpstatus_500 = 2131232538;
        public static final int lepay_exception_iostatus = 2131232539;
        public static final int lepay_exception_json = 2131232540;
        public static final int lepay_exception_nonetwork = 2131232541;
        public static final int lepay_fastpay_card_manage = 2131232542;
        public static final int lepay_fastpay_pwd_close = 2131232543;
        public static final int lepay_fastpay_pwd_edit = 2131232544;
        public static final int lepay_fastpay_pwd_forget = 2131232545;
        public static final int lepay_fastpay_pwd_open = 2131232546;
        public static final int lepay_fastpay_pwd_select_card = 2131232547;
        public static final int lepay_fastpay_pwd_set = 2131232548;
        public static final int lepay_fastpay_pwd_verify_submit = 2131232549;
        public static final int lepay_fastpay_smallpay_instructions = 2131232550;
        public static final int lepay_fastpay_smallpayinfo = 2131232551;
        public static final int lepay_fragment_board_cashier_orderno = 2131232552;
        public static final int lepay_fragment_board_cashier_ordertotal = 2131232553;
        public static final int lepay_fragment_board_cashier_unin = 2131232554;
        public static final int lepay_fragment_hbzf_item_fenqi = 2131232555;
        public static final int lepay_fragment_hbzf_item_qi = 2131232556;
        public static final int lepay_fragment_hbzf_item_x = 2131232557;
        public static final int lepay_fragment_hk_ordertotal_lable = 2131232558;
        public static final int lepay_fragment_hk_unit = 2131232559;
        public static final int lepay_half_alipay_noinstall;
        public static final int lepay_half_alipay_state0 = 2131231072;
        public static final int lepay_half_alipay_state1 = 2131231073;
        public static final int lepay_half_alipay_state10 = 2131231074;
        public static final int lepay_half_alipay_state11 = 2131231075;
        public static final int lepay_half_alipay_state2 = 2131231076;
        public static final int lepay_half_alipay_state3 = 2131231077;
        public static final int lepay_half_alipay_state4 = 2131231078;
        public static final int lepay_half_alipay_state5 = 2131231079;
        public static final int lepay_half_alipay_state6 = 2131231080;
        public static final int lepay_half_alipay_state7 = 2131231081;
        public static final int lepay_half_alipay_state8 = 2131231082;
        public static final int lepay_half_alipay_state9 = 2131231083;
        public static final int lepay_half_networkerror;
        public static final int lepay_half_note_string = 2131232560;
        public static final int lepay_half_ohters_paytype;
        public static final int lepay_half_paramerror;
        public static final int lepay_half_pay_agree = 2131232561;
        public static final int lepay_half_pay_back;
        public static final int lepay_half_pay_cancel;
        public static final int lepay_half_pay_isContinuousmonth = 2131232562;
        public static final int lepay_half_pay_ok = 2131231089;
        public static final int lepay_half_pay_orderNo;
        public static final int lepay_half_pay_pawnow;
        public static final int lepay_half_pay_payFailt = 2131231092;
        public static final int lepay_half_pay_payMoney;
        public static final int lepay_half_pay_payMoney_title = 2131232563;
        public static final int lepay_half_pay_paySuccess = 2131231094;
        public static final int lepay_half_pay_paying = 2131231095;
        public static final int lepay_half_pay_rePay = 2131231096;
        public static final int lepay_half_pay_reTry;
        public static final int lepay_half_paymentcenter;
        public static final int lepay_half_select_paytype;
        public static final int lepay_half_uppay_note_string = 2131232564;
        public static final int lepay_half_uppay_title = 2131232565;
        public static final int lepay_half_wx_noinstall;
        public static final int lepay_hb_fq_X = 2131232566;
        public static final int lepay_hb_fq_description = 2131232567;
        public static final int lepay_hb_fq_money = 2131232568;
        public static final int lepay_hb_fq_price = 2131232569;
        public static final int lepay_hb_fq_price_tips = 2131232570;
        public static final int lepay_hb_fq_times = 2131232571;
        public static final int lepay_hb_fq_total = 2131232572;
        public static final int lepay_hb_payment_title = 2131232573;
        public static final int lepay_hbfq_description = 2131232574;
        public static final int lepay_hbfq_more = 2131232575;
        public static final int lepay_hint_et_card_name = 2131232576;
        public static final int lepay_hint_et_card_number = 2131231101;
        public static final int lepay_hint_et_code = 2131231102;
        public static final int lepay_hint_et_expiry_date = 2131231103;
        public static final int lepay_id_card_number_no_blank = 2131232577;
        public static final int lepay_id_card_number_pattern_erro = 2131232578;
        public static final int lepay_identification_card = 2131232579;
        public static final int lepay_identification_card_number = 2131232580;
        public static final int lepay_india_choose_banks = 2131232581;
        public static final int lepay_india_netbanking_more = 2131232582;
        public static final int lepay_india_save_card = 2131232583;
        public static final int lepay_leshi_creditcardpay = 2131232584;
        public static final int lepay_leshi_debitcardpay = 2131232585;
        public static final int lepay_leshi_fastpay = 2131232586;
        public static final int lepay_leshi_pay = 2131232587;
        public static final int lepay_name = 2131232588;
        public static final int lepay_networkerror_title1 = 2131232589;
        public static final int lepay_networkerror_title2 = 2131232590;
        public static final int lepay_no_network = 2131231104;
        public static final int lepay_note_string = 2131232591;
        public static final int lepay_ohters_paytype = 2131232592;
        public static final int lepay_password_desc = 2131232593;
        public static final int lepay_pay_money = 2131232594;
        public static final int lepay_pay_money_union = 2131232595;
        public static final int lepay_pay_ok = 2131232596;
        public static final int lepay_pay_protocol_string = 2131232597;
        public static final int lepay_pay_quickpay_sendmsg = 2131232598;
        public static final int lepay_pay_quickpay_to_phone = 2131232599;
        public static final int lepay_pay_reminder = 2131232600;
        public static final int lepay_pay_sendmsg_nubmer_hint = 2131232601;
        public static final int lepay_pay_state_content = 2131232602;
        public static final int lepay_pay_wait = 2131232603;
        public static final int lepay_paychannel_listitem_1 = 2131232604;
        public static final int lepay_paychannel_listitem_2 = 2131232605;
        public static final int lepay_payment_initprice = 2131232606;
        public static final int lepay_phone_number = 2131232607;
        public static final int lepay_phone_pay = 2131232608;
        public static final int lepay_phone_pay_btn_result = 2131232609;
        public static final int lepay_phone_pay_waiting = 2131232610;
        public static final int lepay_phone_protocol = 2131232611;
        public static final int lepay_phone_protocol_tip = 2131232612;
        public static final int lepay_phone_tip_verify_code = 2131232613;
        public static final int lepay_phonebill_pay = 2131232614;
        public static final int lepay_phonebill_pre_phone_desciption = 2131232615;
        public static final int lepay_phonebill_pre_phone_tips = 2131232616;
        public static final int lepay_please_input_all_info = 2131232617;
        public static final int lepay_please_input_card_number = 2131232618;
        public static final int lepay_please_input_phone_number = 2131232619;
        public static final int lepay_ru_btn_continue = 2131231050;
        public static final int lepay_ru_paytype_tips = 2131231051;
        public static final int lepay_scan_card_activity_border = 2131232620;
        public static final int lepay_scan_card_activity_swipcard = 2131232621;
        public static final int lepay_select_dailog_cancel = 2131232622;
        public static final int lepay_select_dailog_ok = 2131232623;
        public static final int lepay_select_dailog_title = 2131232624;
        public static final int lepay_tip_count = 2131231105;
        public static final int lepay_tip_count_ru = 2131232625;
        public static final int lepay_tip_debuct = 2131231106;
        public static final int lepay_tip_et_code = 2131231107;
        public static final int lepay_tip_invalid = 2131231108;
        public static final int lepay_tip_msg = 2131232626;
        public static final int lepay_tip_msg1 = 2131232627;
        public static final int lepay_toast_addfail = 2131232628;
        public static final int lepay_toast_addsuccess = 2131232629;
        public static final int lepay_toast_bindfail = 2131232630;
        public static final int lepay_toast_cardverifyfail = 2131232631;
        public static final int lepay_toast_clickbindbtn = 2131232632;
        public static final int lepay_toast_closepasswordsuccess = 2131232633;
        public static final int lepay_toast_gaincordfail = 2131232634;
        public static final int lepay_toast_initalipayinterface = 2131232635;
        public static final int lepay_toast_initbanklisterror = 2131232636;
        public static final int lepay_toast_inputcodeerr = 2131232637;
        public static final int lepay_toast_inputfullinfo = 2131232638;
        public static final int lepay_toast_password_closefail = 2131232639;
        public static final int lepay_toast_password_closesuccess = 2131232640;
        public static final int lepay_toast_password_setfail = 2131232641;
        public static final int lepay_toast_password_verifyfail = 2131232642;
        public static final int lepay_toast_payprocess = 2131232643;
        public static final int lepay_toast_querysupportbanklistfail = 2131232644;
        public static final int lepay_toast_readbankcarderror = 2131232645;
        public static final int lepay_toast_selectcard = 2131232646;
        public static final int lepay_toast_selectonecard = 2131232647;
        public static final int lepay_toast_setpasswordsuccess = 2131232648;
        public static final int lepay_toast_unbindfail = 2131232649;
        public static final int lepay_toast_unbindsuccess = 2131232650;
        public static final int lepay_toast_verifyfail = 2131232651;
        public static final int lepay_tv_card = 2131232652;
        public static final int lepay_tv_cardno = 2131232653;
        public static final int lepay_tv_cardno_suggest = 2131232654;
        public static final int lepay_tv_india_code_tip = 2131232655;
        public static final int lepay_tv_india_valid_thru_tip = 2131232656;
        public static final int lepay_tv_invalidate = 2131232657;
        public static final int lepay_tv_invalidate_suggest = 2131232658;
        public static final int lepay_tv_next = 2131232659;
        public static final int lepay_tv_scan_suggest = 2131232660;
        public static final int lepay_tv_sorry = 2131232661;
        public static final int lepay_tv_suggest = 2131232662;
        public static final int lepay_tv_tip_scan = 2131232663;
        public static final int lepay_typein_byhand = 2131232664;
        public static final int lepay_unbind_submit = 2131232665;
        public static final int lepay_unbind_veirify_submit = 2131232666;
        public static final int lepay_verify_card_info_fail = 2131232667;
        public static final int lepay_verify_note_msg = 2131232668;
        public static final int lepay_your_real_name = 2131232669;
        public static final int msp_app_name = 2131232735;
        public static final int tip_input_card_number = 2131232933;
        public static final int tip_input_card_number_valid = 2131232934;
        public static final int tip_input_exp_date = 2131232935;
        public static final int tip_input_id = 2131232936;
        public static final int tip_input_month_year = 2131232937;
        public static final int tip_input_name = 2131232938;
        public static final int tip_input_phone_number = 2131232939;
        public static final int tip_input_phone_number1 = 2131232940;
        public static final int tip_input_safecode = 2131232941;
        public static final int tip_input_validate_code = 2131232942;
        public static final int tip_phone_number = 2131232943;
        public static final int tip_seconds_later = 2131232944;
        public static final int tv_lepay_ru_order_number = 2131231052;
        public static final int tv_lepay_title = 2131231053;
        public static final int tv_ru_btn_ok = 2131231054;
        public static final int tv_ru_network_error = 2131231055;
        public static final int tv_ru_payment_success = 2131231056;
        public static final int tv_ru_price_total = 2131231057;
        public static final int tv_ru_tip_choose_paytype = 2131231058;
        public static final int tv_ru_tip_payment_success = 2131231059;
        public static final int tv_ru_tip_payment_unsuccess = 2131231060;
        public static final int tv_ru_tip_phone_error = 2131231061;
        public static final int tv_ru_tip_retry = 2131231062;
        public static final int tv_ru_tip_try_again = 2131231063;
        public static final int tv_yandex_card_tip = 2131231064;
        public static final int tv_yandex_wallet_tip = 2131231065;

        static {
            lepay_half_alipay_noinstall = 2131231071;
            lepay_half_networkerror = 2131231084;
            lepay_half_ohters_paytype = 2131231085;
            lepay_half_paramerror = 2131231086;
            lepay_half_pay_back = 2131231087;
            lepay_half_pay_cancel = 2131231088;
            lepay_half_pay_orderNo = 2131231090;
            lepay_half_pay_pawnow = 2131231091;
            lepay_half_pay_payMoney = 2131231093;
            lepay_half_pay_reTry = 2131231097;
            lepay_half_paymentcenter = 2131231098;
            lepay_half_select_paytype = 2131231099;
            lepay_half_wx_noinstall = 2131231100;
        }
    }

    public static final class style {
        public static final int AppTheme = 2131427477;
        public static final int LePayCommonDialog = 2131427329;
        public static final int MspAppBaseTheme = 2131427330;
        public static final int MspAppTheme = 2131427331;
        public static final int Widget_GDProgressBar_Small = 2131427750;
        public static final int baseAppTheme = 2131427754;
        public static final int half_baseAppTheme = 2131427774;
        public static final int lepay_button_bottom_margin = 2131427332;
        public static final int lepay_card_edit_layout = 2131427333;
        public static final int lepay_cashier_button_bottom_margin = 2131427334;
        public static final int lepay_customDialog_Theme = 2131427777;
        public static final int lepay_fillparent = 2131427335;
        public static final int lepay_half_pay_Theme;
        public static final int lepay_height_fillparent = 2131427336;
        public static final int lepay_page_layout_margin = 2131427337;
        public static final int lepay_select_dialog_style = 2131427779;
        public static final int lepay_width_fillparent = 2131427338;
        public static final int lepay_wrapparent = 2131427339;

        static {
            lepay_half_pay_Theme = 2131427778;
        }
    }

    public static final class styleable {
        public static final int AVLoadingIndicatorView_indicator;
        public static final int AVLoadingIndicatorView_indicator_color;
        public static final int GifTextureView_gifSource;
        public static final int GifTextureView_isOpaque;
        public static final int GifView_freezesAnimation;
        public static final int PasswordView_circle_radius = 0;
        public static final int PasswordView_has_pwd_color = 2;
        public static final int PasswordView_none_pwd_color = 3;
        public static final int PasswordView_password_length = 1;
        public static final int[] AVLoadingIndicatorView;
        public static final int[] GifTextureView;
        public static final int[] GifView;
        public static final int[] PasswordView;

        static {
            AVLoadingIndicatorView_indicator = 0;
            AVLoadingIndicatorView_indicator_color = 1;
            GifTextureView_gifSource = 0;
            GifTextureView_isOpaque = 1;
            GifView_freezesAnimation = 0;
            AVLoadingIndicatorView = new int[]{2130771972, 2130771973};
            GifTextureView = new int[]{2130772103, 2130772104};
            GifView = new int[]{2130772105};
            PasswordView = new int[]{2130772207, 2130772208, 2130772209, 2130772210};
        }
    }
}
