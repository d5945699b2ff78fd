/*
 * Collects a new nickname and hands it back to the app by broadcast, without any network call
 * here. On submit the text is trimmed; an empty result shows a prompt and keeps the screen open.
 * Otherwise an intent with the "userinfos" action and a "nickName" extra is sent within this
 * package, and the screen closes.
 */
package conn.com.goodfresh;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import conn.com.base.BaseActivity;
import conn.com.tool.ToastUtils;

/**
 * 昵称修改
 */

public class NickNameActivity extends BaseActivity {

    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.etNewNickName)
    EditText etNewNickName;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nick_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means input made only of spaces counts as empty.
                String nickName = etNewNickName.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.showRoundRectToast("请填写您的新的昵称");
                } else {
                    Intent intent = new Intent(action);
                    // setPackage limits delivery to receivers in this app that register for the
                    // action constant below.
                    intent.setPackage(getPackageName());
                    intent.putExtra("nickName", nickName);
                    sendBroadcast(intent);
                    finish();
                }

            }
        });
    }

    /**
     * Broadcast action that a receiver must match to get the new nickname.
     */
    public static final String action = "userinfos";

    @Override
    public void onBackPressed() {
        scrollToFinishActivity();
    }
}
