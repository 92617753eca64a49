package ru.vallero.personalarea;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f060022;

    public static int ic_launcher_background = 0x7f06006c;

    public static int neutral_black = 0x7f0602fb;

    public static int purple_200 = 0x7f060307;

    public static int purple_500 = 0x7f060308;

    public static int purple_700 = 0x7f060309;

    public static int teal_200 = 0x7f060316;

    public static int teal_700 = 0x7f060317;

    public static int white = 0x7f06031c;

    private color() {}
  }

  public static final class drawable {
    public static int ic_account = 0x7f08009e;

    public static int ic_add_account = 0x7f08009f;

    public static int ic_bill = 0x7f0800a2;

    public static int ic_counter = 0x7f0800ab;

    public static int ic_delete_bin_fill = 0x7f0800ac;

    public static int ic_door_open_fill = 0x7f0800ad;

    public static int ic_feedback_fill = 0x7f0800ae;

    public static int ic_fingerprint = 0x7f0800af;

    public static int ic_fingerprint_fill = 0x7f0800b0;

    public static int ic_forum = 0x7f0800b1;

    public static int ic_launcher_background = 0x7f0800b3;

    public static int ic_launcher_foreground = 0x7f0800b4;

    public static int ic_logo = 0x7f0800b5;

    public static int ic_main = 0x7f0800b9;

    public static int ic_message_2_fill = 0x7f0800ba;

    public static int ic_newspaper_fill = 0x7f0800bf;

    public static int ic_person = 0x7f0800c0;

    public static int ic_question_fill = 0x7f0800c1;

    public static int ic_settings = 0x7f0800c3;

    public static int ic_share_fill = 0x7f0800c4;

    public static int ic_support = 0x7f0800c5;

    private drawable() {}
  }

  public static final class font {
    public static int montserrat_black = 0x7f090000;

    public static int montserrat_bold = 0x7f090001;

    public static int montserrat_extra_bold = 0x7f090002;

    public static int montserrat_extra_light = 0x7f090003;

    public static int montserrat_light = 0x7f090004;

    public static int montserrat_medium = 0x7f090005;

    public static int montserrat_regular = 0x7f090006;

    public static int montserrat_semi_bold = 0x7f090007;

    public static int montserrat_thin = 0x7f090008;

    private font() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_round = 0x7f0f0001;

    private mipmap() {}
  }

  public static final class string {
    public static int alert_attention_message = 0x7f12001b;

    public static int alert_header_attention = 0x7f12001c;

    public static int alert_header_biometric_enter = 0x7f12001d;

    public static int alert_header_error = 0x7f12001e;

    public static int alert_header_success = 0x7f12001f;

    public static int alert_logout_message = 0x7f120020;

    public static int alert_logout_title = 0x7f120021;

    public static int alert_message_biometric_enter = 0x7f120022;

    public static int alert_message_face_id_changed = 0x7f120023;

    public static int alert_message_face_id_enter = 0x7f120024;

    public static int alert_message_fail_biometric_enter = 0x7f120025;

    public static int alert_message_logout = 0x7f120026;

    public static int app_name = 0x7f120028;

    public static int attention = 0x7f12002a;

    public static int button_title_auth = 0x7f120033;

    public static int button_title_camera = 0x7f120034;

    public static int button_title_cancel = 0x7f120035;

    public static int button_title_forgot_password = 0x7f120036;

    public static int button_title_more_transactions = 0x7f120037;

    public static int button_title_no = 0x7f120038;

    public static int button_title_ok = 0x7f120039;

    public static int button_title_photo = 0x7f12003a;

    public static int button_title_restore_password = 0x7f12003b;

    public static int button_title_signup = 0x7f12003c;

    public static int button_title_top_up_balance = 0x7f12003d;

    public static int button_title_yes = 0x7f12003e;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f12004c;

    public static int default_notification_channel_id = 0x7f120063;

    public static int error_check_email_is_not_valid = 0x7f120067;

    public static int error_check_password = 0x7f120068;

    public static int error_common_boolean_required_value = 0x7f120069;

    public static int error_common_password_is_simple = 0x7f12006a;

    public static int error_common_required_value_check_field = 0x7f12006b;

    public static int error_common_required_value_common = 0x7f12006c;

    public static int error_field_new_password_is_empty = 0x7f12006d;

    public static int error_field_repeat_password_is_empty = 0x7f12006e;

    public static int error_fields_new_and_repeat_are_not_equal = 0x7f12006f;

    public static int error_server_is_not_responded = 0x7f120071;

    public static int error_sign_up = 0x7f120072;

    public static int error_unknown_error = 0x7f120073;

    public static int gcm_defaultSenderId = 0x7f120085;

    public static int google_api_key = 0x7f120089;

    public static int google_app_id = 0x7f12008a;

    public static int google_crash_reporting_api_key = 0x7f12008b;

    public static int google_storage_bucket = 0x7f12008c;

    public static int header_account_screen = 0x7f12008d;

    public static int header_restore_password_screen = 0x7f12008e;

    public static int project_id = 0x7f12013b;

    public static int remove_account_alert_message = 0x7f12013e;

    public static int remove_account_confirm_title = 0x7f12013f;

    public static int remove_account_message = 0x7f120140;

    public static int root_header_bills = 0x7f120141;

    public static int root_header_settings = 0x7f120142;

    public static int root_header_support = 0x7f120143;

    public static int sms_validation_code_was_send = 0x7f12014c;

    public static int sms_validation_confirm_mobile_number = 0x7f12014d;

    public static int sms_validation_input_code = 0x7f12014e;

    public static int sms_validation_new_sms_time_remaining = 0x7f12014f;

    public static int sms_validation_request_new_sms = 0x7f120150;

    public static int success_password_was_restored = 0x7f120152;

    public static int success_sign_up = 0x7f120153;

    public static int tab_add_account = 0x7f120157;

    public static int tab_bills = 0x7f120158;

    public static int tab_claims = 0x7f120159;

    public static int tab_main = 0x7f12015a;

    public static int tab_settings = 0x7f12015b;

    public static int tf_placeholder_email = 0x7f12015d;

    public static int tf_placeholder_first_name = 0x7f12015e;

    public static int tf_placeholder_last_name = 0x7f12015f;

    public static int tf_placeholder_new_password = 0x7f120160;

    public static int tf_placeholder_password = 0x7f120161;

    public static int tf_placeholder_phone = 0x7f120162;

    public static int tf_placeholder_repeat_password = 0x7f120163;

    public static int tf_placeholder_sur_name = 0x7f120164;

    public static int title_downloading = 0x7f120165;

    public static int title_header_select_photo_source = 0x7f120166;

    public static int title_message_select_photo_source = 0x7f120167;

    public static int title_sign_in = 0x7f120168;

    public static int title_sign_in_app_title = 0x7f120169;

    public static int title_signup = 0x7f12016a;

    private string() {}
  }

  public static final class style {
    public static int Theme_PersonalArea = 0x7f130297;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f150000;

    public static int data_extraction_rules = 0x7f150001;

    public static int provider_paths = 0x7f150003;

    private xml() {}
  }
}
