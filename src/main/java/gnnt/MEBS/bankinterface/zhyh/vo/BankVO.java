/*
 * One bank list: display names for a picker whose first entry is a prompt, plus bank details
 * looked up by name.
 */
package gnnt.MEBS.bankinterface.zhyh.vo;

import gnnt.MEBS.bankinterface.zhyh.vo.response.FirmBanksQueryRepVO.FirmBanksQueryInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 一类银行列表：名称列表（第 0 项为提示）和按名称的银行信息 */
public class BankVO {

    private final ArrayList<String> listBanksName = new ArrayList<String>();
    private final Map<String, FirmBanksQueryInfo> listBanksMap = new HashMap<String, FirmBanksQueryInfo>();

    public BankVO() {
        // Real banks therefore start at index 1, and an empty list still has size 1.
        listBanksName.add("请选择银行");
    }

    public ArrayList<String> getListBanksName() {
        return listBanksName;
    }

    public Map<String, FirmBanksQueryInfo> getListBanksMap() {
        return listBanksMap;
    }
}
