/*
 * Remembers the last bank ID chosen for each account ID in the "local_banks" preferences, keyed by
 * account ID. Saves and deletes use commit, which writes synchronously, and queryLastBank returns
 * null when nothing is stored for the account.
 */
package gnnt.MEBS.bankinterface.zhyh.util;

import android.content.Context;

public class SharedPreferencesUtils {
    public static void saveLastBank(Context context, String accountID, String bankID) {
        context.getSharedPreferences("local_banks", Context.MODE_APPEND)
                .edit().putString(accountID, bankID).commit();
    }

    public static String queryLastBank(Context context, String accountID) {
        return context.getSharedPreferences("local_banks", Context.MODE_APPEND)
                .getString(accountID, null);
    }
    
    public static void deleteBank(Context context, String accountID) {
        context.getSharedPreferences("local_banks", Context.MODE_APPEND)
                .edit().remove(accountID).commit();
    }
}
