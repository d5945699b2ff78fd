/*
 * Edits an order note: it fills in any existing text from the beizhu extra and switches the submit
 * button's background depending on whether there is text. On submit it broadcasts the trimmed note
 * under the extra content with the Intent action action, then finishes. Empty or whitespace-only
 * input is rejected with a toast, and nothing is sent.
 */
package conn.com.goodfresh;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import conn.com.base.BaseActivity;
import conn.com.tool.SoftKeyboardUtil;
import conn.com.tool.ToastUtils;

public class BeiZhuActivity extends BaseActivity {

    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.etDetail)
    EditText etDetail;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Intent action of the broadcast that carries the submitted note in the content extra.
     */
    public static final String action = "jasonfasghkggkk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bei_zhu;
    }

    /**
     * 控件的事件处理
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String str = getIntent().getStringExtra("beizhu");
        if (!TextUtils.isEmpty(str)) {
            etDetail.setText(str);
            etDetail.setSelection(etDetail.length());
            // Text filled in from the extra gets the active background here, in addition to what
            // the text watcher sets on later edits.
            btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_login_back_select));
        }

        etDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The length includes spaces. A note of only spaces gets the active background,
                // yet submit rejects it after trimming.
                if (charSequence.length() > 0) {
                    btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_login_back_select));
                } else {
                    btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_login_back));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String beizhu = etDetail.getText().toString().trim();
                if (TextUtils.isEmpty(beizhu)) {
                    ToastUtils.showRoundRectToast("请填写您要备注的信息");
                    return;
                }
                // The keyboard is hidden before the broadcast and finish, so it does not stay on
                // screen after this activity closes.
                SoftKeyboardUtil.hideSoftKeyboard(BeiZhuActivity.this);
                Intent i = new Intent(action);
                i.putExtra("content", beizhu);
                sendBroadcast(i);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        scrollToFinishActivity();
    }
}
