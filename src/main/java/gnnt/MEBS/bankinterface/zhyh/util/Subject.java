/*
 * Process-wide registry of IRefreshBanksData listeners that passes a selected bank name on to
 * them. getInstance creates one instance lazily. add and remove manage the list, and update
 * notifies it. destroy empties the list and drops the instance, so the next getInstance starts
 * fresh.
 */
package gnnt.MEBS.bankinterface.zhyh.util;

import gnnt.MEBS.bankinterface.zhyh.interfaces.IRefreshBanksData;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.List;

public class Subject {
    
    private static Subject subject;
    private final String tag = Subject.class.getName();
    
    private List<IRefreshBanksData> list;
    
    private Subject(){
        list = new ArrayList<IRefreshBanksData>();
    }
    
    public static Subject getInstance() {
        if (subject == null) {
            synchronized (Subject.class) {
                if (subject == null) {
                    subject = new Subject();
                }
            }
        }
        return subject;
    }
    
    public void add (IRefreshBanksData refreshBanksData) {
        list.add(refreshBanksData);
    }
    
    public void remove(IRefreshBanksData refreshBanksData) {
        if (list.remove(refreshBanksData)) {
            GnntLog.i(tag, "观察者移除成功");
        } else {
            GnntLog.i(tag, "观察者移除失败");
        }
    }
    
    public void update(String bankName, String type) {
        if (list.size() == 0) {
            return; 
        }
        // Listeners whose operType equals type are skipped. A listener must not call add or remove
        // during this loop, or the iterator throws ConcurrentModificationException.
        for (IRefreshBanksData refreshBanksData : list) {
            if (refreshBanksData.operType().equals(type)) {
                continue;
            }
            refreshBanksData.updateSelectBank(bankName);
        }
    }
    
    public void destroy() {
        list.clear();
        subject = null;
    }
}
