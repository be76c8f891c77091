// Stand-in for the maker's LnSecureUtils library (not served): keeps what regist(...) is given.
package secure.coding.lnkj.com.lnsecure;

import android.content.Context;

public class LnSecureUtils {
    private static final LnSecureUtils DEFAULT = new LnSecureUtils();
    private Context context;
    private String arg1, arg2, url;

    public static LnSecureUtils getDefault() {
        return DEFAULT;
    }

    public void regist(Context context, String arg1, String arg2, String url) {
        this.context = context;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.url = url;
    }
}
