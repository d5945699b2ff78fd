/*
 * Collects a phone number and, when it is not blank, saves it under "phone" in the private "user"
 * preferences and then opens MainActivity. The back image only finishes this screen. The layout
 * comes from getLayoutId, and the click handlers are set in init on the injected views.
 */
package comm.com.goodfresh;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;

import comm.com.tool.ToastUtil;

public class LoginActivity extends BaseActivity {

    @InjectView(R.id.tvCallBack)
    ImageView tvCallBack;
    @InjectView(R.id.etPhone)
    EditText etPhone;
    @InjectView(R.id.btnLogin)
    Button btnLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input made only of spaces counts as empty and shows the prompt
                // toast instead of being saved.
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showLong(context, "请输入号码");
                } else {
                    SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("phone", phone);
                    // commit writes synchronously, so the number is stored before MainActivity is
                    // started.
                    editor.commit();
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

}
