package com.huawei.hms.pay;

public final class R {
	private R() {
	}

	public static final class layout {
		private layout() {
		}

		public static final int activity_endisable_service = 2131361820;
	}

	public static final class id {
		private id() {
		}

		public static final int enable_service_text = 2131165313;
	}

	public static final class color {
		private color() {
		}

		public static final int emui_color_gray_1 = 2130968628;
		public static final int emui_color_gray_10 = 2130968629;
		public static final int emui_color_gray_7 = 2130968630;
	}

	public static final class string {
		private string() {
		}

		public static final int hms_apk_not_installed_hints = 2131558572;
		public static final int hms_bindfaildlg_message = 2131558573;
		public static final int hms_bindfaildlg_title = 2131558574;
		public static final int hms_confirm = 2131558575;
		public static final int hms_is_spoof = 2131558580;
		public static final int hms_spoof_hints = 2131558581;
	}

	public static final class style {
		private style() {
		}

		public static final int Base_Translucent = 2131624101;
	}
}
