package conn.com.goodfresh;

import conn.com.net.HttpUrlTool;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import conn.com.adapter.GridIdeaImgAdapter;
import conn.com.base.BaseActivity;
import conn.com.tool.MissionToos;
import conn.com.tool.ToastUtils;
import conn.com.tool.Util;
import conn.com.widgt.PhotoPickerMyIntent;
import conn.com.widgt.PhotoPreviewMyIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;


/**
 * Feedback: the text (required) and up to three photos. The grid's trailing slot opens the photo
 * picker with the current selection, and a photo opens the preview at it. On submit the photos are
 * uploaded, and the text is posted to User/user_feedback with the user id and, when there are
 * photos, their URLs in images. The server's msg is shown; the screen closes on code 200 and stays
 * open otherwise.
 */
public class IdeaActivity extends BaseActivity {

    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    OkHttpClient httpClient = new OkHttpClient();

    private GridIdeaImgAdapter gridAdapter;
    /**
     * imagePaths holds the picked local paths shown in the grid, and images the URLs of their
     * uploads on submit, in completion order.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<String> images = new ArrayList<>();
    // 阿里云的OSS的ENDPOINT
    private static final String OSS_ENDPOINT = "oss-cn-hangzhou.aliyuncs.com";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_idea;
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
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showRoundRectToast("请输入反馈内容");
                } else if (imagePaths.isEmpty()) {
                    sendIdea(getUserId_2(), content, "");
                } else {
                    uploadImages(getUserId_2(), content);
                }
            }
        });
        gridAdapter = new GridIdeaImgAdapter(imagePaths, context);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the photos are the add slot, which the adapter drops at three.
                if (position < imagePaths.size()) {    // 查看
                    PhotoPreviewMyIntent intent = new PhotoPreviewMyIntent(context);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    startActivity(intent);
                } else {    // 选择图片
                    PhotoPickerMyIntent intent = new PhotoPickerMyIntent(context);
                    intent.setShowCarema(true);
                    intent.setMaxTotal(3);
                    intent.setSelectedPaths(imagePaths);
                    startActivityForResult(intent, 0x0c);
                }
            }
        });
    }

    /**
     * Uploads every photo as ApplyTuiKuanActivity does; the feedback is sent once each upload has
     * given its URL.
     */
    private void uploadImages(final String userId, final String content) {
        images.clear();
        cloudProgressDialog.show();
        // One uploader serves every photo, so its listeners are set once.
        MissionToos uploader = MissionToos.getInstance(context);
        uploader.setLoadFirstImgClickListener(new MissionToos.OnUploadFirstImgListener() {
            @Override
            public void onUploaded(String url, String localPath) {
                images.add(url);
                if (images.size() == imagePaths.size()) {
                    sendIdea(userId, content, Util.ListToString(images));
                }
            }
        });
        uploader.setLoadFailListener(new MissionToos.OnUploadFailListener() {
            @Override
            public void onUploadFailed(String s) {
                cloudProgressDialog.dismiss();
                ToastUtils.showRoundRectToast("上传失败:" + s);
            }
        });
        for (String path : imagePaths) {
            MissionToos.uploadPhotoComment(context, path, OSS_ENDPOINT, this, userId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the whole selection, which replaces the grid's photos.
        if (requestCode == 0x0c && resultCode == RESULT_OK) {
            imagePaths.clear();
            imagePaths.addAll(data.getStringArrayListExtra(PhotoPickerMyActivity.EXTRA_RESULT));
            gridAdapter.notifyDataSetChanged();
        }
    }

    private void sendIdea(String userId, String content, String images) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("content", content);
        if (!TextUtils.isEmpty(images))
            params.put("images", images);
        postForm(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.userFeedback, params, new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}
