/*
 * Screen whose only wired control is the back button: initData2 makes tvCallBack finish the
 * activity.
 */
package conn.com.goodfresh;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import conn.com.base.BaseActivity;
import conn.com.widgt.MultipleLayout;

public class CollectActivity extends BaseActivity {

    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.multipleLayout)
    MultipleLayout multipleLayout;

    /**
     * This layout must contain tvCallBack and multipleLayout for the binding to succeed.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Has no handleMessage override, so messages sent to it are delivered without any effect.
     */
    private Handler handler = new Handler() {
    };
}
