/*
 * Shows the welcome screen and routes the user onward. On a launch with no stored consent it first
 * shows a terms dialog that cannot be cancelled; its HTML links open in an external viewer.
 * Agreeing saves the consent and runs init, and declining closes the activity. init runs its body
 * once: it starts the image loader, records the first-open flag in MemoryData and warns on small
 * screens. It then opens either GuideActivity or SingleInitActivity and finishes this activity.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.Constants;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.bankinterface.zhyh.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.log.ELogLevel;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.Path;

/**
 * 系统欢迎界面
 */
public class WelcomeActivity extends Activity {
    /**
     * Request code for the phone-state permission; onRequestPermissionsResult does not check it.
     */
    public static final int RC_READ_PHONE_STATE = 1;
    SharedPreferenceUtils mSharedPreferenceUtils;
    /**
     * Html.fromHtml turns each of the two anchors into a URLSpan over the bracketed title, and
     * getClickableHtml then adds a matching ClickableSpan to each.
     */
    private static final String TERMS_TEXT = "欢迎使用示例APP，在你使用示例APP服务前，请认真阅读" +
            "<a href=\"" + Constants.SERVICE_URL + "\">" + "《服务协议》</a>" + "和" +
            "<a href=\"" + Constants.PRIVATE_URL + "\">" +"《隐私政策》</a>" +
            "全部条款。我们非常重视您的用户权益与个人信息的保护，我们将通过以上协议向你说明我们如何为你提供服务并保障你的用户权益，如你同意，请点击“同意并继续”接受我们的服务。";

    /**
     * Guards init so its body runs once per activity instance, since both the agree button and the
     * permission callback call it.
     */
    private boolean isInit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.initUrl();
        Path.init(WelcomeActivity.this);
        GnntLog.setLogLevel(ELogLevel.ERROR);
        setContentView(R.layout.activity_welcome);
        mSharedPreferenceUtils = new SharedPreferenceUtils(this);
        // Consent saved by setAgreeTerms on an earlier launch skips the dialog and goes straight
        // to init.
        if (mSharedPreferenceUtils.getAgreeTerms()) {
            init();
        } else {
            showTermsDialog();
        }
    }

    private void init() {
        if (!isInit) {
            try {
                // A failure here is only printed, so startup and navigation still continue.
                GnntImageLoader.getInstance().init(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            ActivitysManager.getInstance().setStop(false);
            // The same first-load flag is stored in MemoryData and also picks the destination
            // below.
            boolean isFirstOpen = new SharedPreferenceUtils(WelcomeActivity.this).isFirstLoad();
            MemoryData.getInstance().setFirstOpen(isFirstOpen);
            // 获取屏幕分辨率
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // Either dimension alone triggers the warning; for example, 320x640 warns because its
            // width is at most 320.
            if (screenWidth <= 320 || screenHeight <= 480) {// 低分辨率提醒
                Toast.makeText(WelcomeActivity.this, R.string.fenbianlv, Toast.LENGTH_SHORT).show();
            }
            // Set before navigating so any later init call does nothing.
            isInit = true;
            if (!isFirstOpen) {
                goHome();
            } else {
                goGuide();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // init runs whatever the grant result is, and the second call returns at once because
        // isInit is already true.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            init();
        }
        init();
    }

    private void goHome() {
        Intent intent = new Intent(this, SingleInitActivity.class);
        startActivity(intent);
        // Finishing removes the welcome screen from the back stack, so Back does not return here.
        finish();
    }

    private void goGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    private void showTermsDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_market_terms, null);
        TextView tvTerms = contentView.findViewById(R.id.tv_terms);
        tvTerms.setText(getClickableHtml(Html.fromHtml(TERMS_TEXT)));
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        // Because the dialog is not cancellable, Back and outside touches do nothing; only the two
        // buttons below close it.
        final Dialog dialog = new AlertDialog
                .Builder(this)
                .setView(contentView)
                .setCancelable(false)
                .create();
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining closes the activity without calling init, so no screen follows.
                finish();
            }
        });
        contentView.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Consent is saved before init, so the next launch skips the dialog even if
                // startup fails afterward.
                mSharedPreferenceUtils.setAgreeTerms();
                init();
            }
        });
        dialog.show();
    }

    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        // Reusing the URLSpan's start, end and flags makes the new span cover exactly the link
        // text.
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            // Keeps the default link colour from the superclass but drops the underline.
            public void updateDrawState(TextPaint ds) {// 去掉下划线
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            public void onClick(View view) {
                String url = urlSpan.getURL();
                // ACTION_VIEW with the span's own URL hands the link to whichever app handles that
                // URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    private CharSequence getClickableHtml(Spanned spannedHtml) {
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // Collects every URLSpan in the full text; each gets a ClickableSpan added over it, and
        // the originals are left in place.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

}
