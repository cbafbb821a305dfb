/*
 * Callback that receives one response object once it reaches the main thread.
 */
package gnnt.MEBS.IPostRepVOToUI.postUI;

import gnnt.MEBS.HttpTrade.VO.RepVO;

public interface OnReceiveRepVOListener {

	void onReceiveRepVO(RepVO repVO);
}
