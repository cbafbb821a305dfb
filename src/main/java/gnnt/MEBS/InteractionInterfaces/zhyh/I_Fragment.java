/*
 * Lets a host pass back-key presses and a chosen trade price to a screen.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh;

/** 由宿主转交返回键和价格的界面 */
public interface I_Fragment {

	/** @return true 表示已处理返回键 */
	boolean onBackPressed();

	void setTradePrice(String price);
}
