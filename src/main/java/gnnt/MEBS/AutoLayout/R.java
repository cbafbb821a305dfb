package gnnt.MEBS.AutoLayout;

public final class R {
	
	private R() {
		
	}
	
	public static final class attr {
		/** Base height for auto-size. */
		public static final int layout_auto_baseheight = 2130903081;
		/** Base width for auto-size. */
		public static final int layout_auto_basewidth = 2130903082;

		public static final int metro_divider = 2130903093;

		private attr() {
			
		}
	
	}

	public static final class id {
		/** ID for view Margin in auto-layout manager. */
		public static final int id_tag_autolayout_margin = 2131165540;
		/** ID for view Padding in auto-layout manager. */
		public static final int id_tag_autolayout_padding = 2131165541;
		/** ID for view Size in auto-layout manager. */
		public static final int id_tag_autolayout_size = 2131165542;
		/** ID for view TextSize in auto-layout manager. */
		public static final int id_tag_autolayout_textsize = 2131165543;
		
		private id() {
			
		}
	
	}

	public static final class string {
		public static final int app_name = 2131492903;
		
		private string() {
			
		}
	
	}

	public static final class styleable {

		public static final int AutoLayout_Layout_layout_auto_baseheight = 0;
		public static final int AutoLayout_Layout_layout_auto_basewidth = 1;
		public static final int[] AutoLayout_Layout = { 2130903081, 2130903082 };

		public static final int[] MetroLayout = { 2130903093 };
		public static final int MetroLayout_metro_divider = 0;
		private styleable() {
			
		}
	}

}
