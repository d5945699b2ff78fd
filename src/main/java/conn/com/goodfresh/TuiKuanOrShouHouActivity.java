/*
 * Tabbed screen with a ViewPager backed by BaseTuiKuanOrderAdapter, each tab using the adapter's
 * own custom view. A text view takes a phone number from the "kefu_phone" extra; tapping it
 * requests CALL_PHONE through Acp and, once granted, shows a dialog whose positive button places
 * the call. Leaving through either the back arrow or the back button broadcasts the action
 * constant with a "success" extra before the screen closes.
 */
package conn.com.goodfresh;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import conn.com.adapter.BaseTuiKuanOrderAdapter;
import conn.com.base.BaseActivity;
import conn.com.diglog.MyAlertDialog;
import conn.com.tool.DiglogUtils;
import conn.com.tool.SnackBarUtils;

import java.util.List;

public class TuiKuanOrShouHouActivity extends BaseActivity
{

    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.tabLayoutShou)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tvKeFu)
    TextView tvKeFu;
    private BaseTuiKuanOrderAdapter orderAdapter;
    /**
     * Broadcast action sent whenever this screen is left; receivers match on this exact string.
     */
    public final static String action = "dfhjhsfjhghfgd";

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_tui_kuan_or_shou_hou;
    }

    @Override
    protected void initData2(Bundle savedInstanceState)
    {
        tvCallBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The same broadcast onBackPressed sends, so both exits notify listeners
                // identically.
                Intent intent = new Intent(action);
                intent.putExtra("success", "success");
                //发送广播
                sendBroadcast(intent);

                finish();
            }
        });
        // Swipe-back is turned off here, leaving the back arrow and the back button, which both
        // send the broadcast, as the two exits.
        setSwipeBackEnable(false);
        final String phone = getIntent().getStringExtra("kefu_phone");
        tvKeFu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Permission is requested on every tap; the call dialog appears only from
                // onGranted, and onDenied shows a snackbar listing the denied permissions.
                Acp.getInstance(context).request(
                        new AcpOptions.
                                Builder()
                                .setPermissions(Manifest.permission.CALL_PHONE)
                                .build(),
                        new AcpListener()
                        {
                            @Override
                            public void onGranted()
                            {
                                showKeFuDiglog(phone);
                            }

                            @Override
                            public void onDenied(List<String> permissions)
                            {
                                SnackBarUtils.showSnackBar(TuiKuanOrShouHouActivity.this,permissions.toString() + getString(R.string.perssion_no_toast));
                            }
                        });
            }
        });
        orderAdapter = new BaseTuiKuanOrderAdapter(getSupportFragmentManager(), context);
        mViewPager.setAdapter(orderAdapter);
        // setupWithViewPager creates one tab per adapter page, so this must come before the loop,
        // whose count then matches the page count.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(orderAdapter.getTabView(i));
        }

    }

    /**
     * Builds a no-title dialog showing the phone number; the positive button starts
     * android.intent.action.CALL with a "tel:" URI, which dials directly and so needs the
     * CALL_PHONE permission requested beforehand.
     */
    private void showKeFuDiglog(final String phone)
    {
        final MyAlertDialog myAlertDialog = DiglogUtils.diglogNoTitle(context, phone);
        myAlertDialog.setPositiveButton("呼叫", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        }).setNegativeButton("取消", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });
        myAlertDialog.show();
    }
    @Override
    public void onBackPressed()
    {
        // Broadcasts before super.onBackPressed so listeners hear of the exit even though this
        // screen keeps the default back handling.
        Intent intent = new Intent(action);
        intent.putExtra("success", "success");
        //发送广播
        sendBroadcast(intent);
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
