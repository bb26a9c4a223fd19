/*
 * Lets the user write a group post with a title, a body and up to ten attached photos, and then
 * sends it to the server. The chosen photo paths live in the static ImageSelector, which is shared
 * with the gallery, camera and browse screens. Each onResume redraws the preview grid from that
 * shared list. Setup waits until storage read permission is granted. Posting runs in one of two
 * ways: with photos, they are uploaded on a background thread and the returned string goes into
 * the post URL; without photos, the request is sent at once. The server reply comes back through
 * success or mistake, matched by request code 3.
 */
package com.ralreren.glivesports.community.group.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.view.GridViewForInner;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.dialog.ConfirmDialog;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.community.feed.ui.GallerySelectActivity;
import com.ralreren.glivesports.community.feed.ui.LocalPhotosActivity;
import com.ralreren.glivesports.community.feed.util.ImageSelector;
import com.ralreren.glivesports.community.grandstand.entity.FeedListEntity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.UploadPictureService;
import com.ralreren.glivesports.utils.FileUtils;
import com.ralreren.glivesports.utils.PermissionUtil;
import com.ralreren.glivesports.utils.ToastUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostFeedActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PostFeedActivity";
    /**
     * Request code passed to the network task builder, so that success and mistake can recognise
     * the reply to a post.
     */
    private static final int GET_COMMUNITY_POST_FEED = 3;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 2;
    public static final String IMAGE_DIRECTORY_NAME = "ralreren_post_pic";
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int REQUEST_CODE_PICK_IMAGE = 2;
    public static final String KEY_GROUP_TAG = "group_tag";

    /**
     * Number of columns assumed for the photo preview grid; used only to work out the cell size.
     */
    private int col = 4;
    /**
     * Side length in pixels of one square preview cell, worked out in initContent and read by
     * ImageAdapter.
     */
    private int itemSize;
    private String tag;

    /**
     * Set in captureImage and read back in onActivityResult, so it must outlive the trip to the
     * camera app.
     */
    private Uri cameraUri;
    private File cameraFile;
    private EditText edit_post_feed_title;
    private EditText edit_post_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts each new compose screen with an empty shared selection, so photos left over from
        // an earlier screen are not attached.
        ImageSelector.clearSelect();
        // Permission request code 1 is the one onRequestPermissionsResult checks. The layout is
        // built only once the permission is held, either here through the callback or later in
        // onRequestPermissionsResult.
        PermissionUtil.getInstance().needCheckPremission(this, 1, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionUtil.CheckPre() {
            @Override
            public void checkPermSuccess() {
                initContent();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionUtil's own handling when that utility still reports the
        // permissions as needing a check. Otherwise, for request code 1, a grant builds the
        // screen.
        if (PermissionUtil.getInstance().isNeedCheckPermission(this, permissions)) {
            PermissionUtil.getInstance().permissionResultHandle(this, permissions);
        }else if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initContent();
            }
        }
    }

    private void initContent() {
        setContentView(R.layout.community_layout_post_feed);
        tag = getIntent().getStringExtra(KEY_GROUP_TAG);

        initToolBar();
        initViews();


        int bhBorderSize = getResources().getDimensionPixelSize(R.dimen.image_select_grid_horizontal_margin);
        int bhSpaceSize = getResources().getDimensionPixelSize(R.dimen.image_select_grid_horizontal_spacing);
        // Screen width minus border and spacing for the three gaps between four columns, split
        // across the columns. For example, width 1080 with border 10 and spacing 10 gives (1080 -
        // 30 - 30) / 4 = 255.
        itemSize = (DeviceUtil.getWidth(this) - bhBorderSize * (col - 1) - bhSpaceSize * (col - 1)) / col;

        // Integer division yields 0 when the measured width is too small, so a fixed dimension is
        // used instead.
        if (itemSize == 0) {
            itemSize = getResources().getDimensionPixelSize(R.dimen.image_pick_item_size);
        }
    }

    private void initViews() {
        findViewById(R.id.img_insert_picture).setOnClickListener(this);
        findViewById(R.id.img_insert_camera).setOnClickListener(this);
        edit_post_feed_title = (EditText) findViewById(R.id.edit_post_feed_title);
        edit_post_content = (EditText) findViewById(R.id.edit_post_content);
        edit_post_content.requestFocus();
        edit_post_feed_title.addTextChangedListener(new ForbidEmojiTextWatcher(edit_post_feed_title));
        edit_post_content.addTextChangedListener(new ForbidEmojiTextWatcher(edit_post_content));
    }

    private void initToolBar() {
        findViewById(R.id.img_post_feed_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.txt_post_feed_toolbar_title);
        title.setText(R.string.post_content);
        // Sets up the post button in its ready state. success and mistake reuse the same call to
        // restore it after a failed post.
        enablePost();
    }

    private void enablePost() {
        // The null check lets a layout without this toolbar button skip the setup without
        // crashing.
        TextView rightButton = (TextView) findViewById(R.id.right_button);
        if (rightButton != null) {
            rightButton.setText(R.string.post);
            rightButton.setEnabled(true);
            rightButton.setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume " + Arrays.toString(ImageSelector.getSelectedImages().toArray()));
        // Can run before initContent has set the layout while permission is still pending.
        // showImagePreview tolerates the missing grid.
        showImagePreview(ImageSelector.getSelectedImages());
        ImageSelector.clearTemp();

        ORAnalyticUtil.SubmitEvent("pagePublishPost", "widget_id", tag);
    }

    private void showImagePreview(ArrayList<String> selectedImages) {
        GridViewForInner gridView = (GridViewForInner) findViewById(R.id.grid_image_preview);
        // Null until setContentView has run, for example while the permission prompt is showing.
        if (gridView != null) {
            // A new adapter is built on each call instead of being notified, so the grid always
            // mirrors the current shared list.
            ImageAdapter adapter = new ImageAdapter(this, selectedImages);
            gridView.setAdapter(adapter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared selection so the next compose screen starts clean.
        ImageSelector.clearSelect();
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same discard check as the toolbar back icon.
        showExitConfirmDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_post_feed_back:
                showExitConfirmDialog();
                save();
                break;
            case R.id.right_button:
                postFeed();
                break;
            case R.id.img_insert_picture:
                // The photo limit is checked before either picker opens, so a full selection never
                // reaches the picker.
                if (checkImagesCount()) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), GallerySelectActivity.class);
                    intent.putExtra(KEY_GROUP_TAG, tag);
                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                }
                break;
            case R.id.img_insert_camera:
                if (checkImagesCount()) {
                    captureImage();
                }
                break;
        }
    }


    /**
     * Static so that the browse screens can apply the same limit. It uses the application context
     * for the toast because no activity is passed in. At 10 or more selected paths it shows a
     * warning and returns false.
     */
    public static boolean checkImagesCount() {
        if (ImageSelector.getSelectedImages().size() >= 10) {
            Toast.makeText(ClientApplication.instance, R.string.to_many_image, Toast.LENGTH_LONG).show();
            return  false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (RESULT_OK == resultCode) {
                // On N and above, cameraUri is a FileProvider content URI whose path is not a file
                // system path, so the absolute path of cameraFile is stored instead.
                String path = cameraUri.getPath();
                String newPath = path;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    newPath = cameraFile.getAbsolutePath();
                }
                // Adds the captured photo to the shared selection so that it is posted and
                // previewed like a gallery pick.
                ImageSelector.addImage(newPath);
                showImagePreview(ImageSelector.getSelectedImages());
                LogUtil.d(TAG, "onActivityResult " + Arrays.toString(ImageSelector.getSelectedImages().toArray()));
            }
        }
    }



    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // create a file to save the image
        cameraFile = FileUtils.getOutputMediaFile(this, IMAGE_DIRECTORY_NAME, false);
        if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
        } else {
            cameraUri = Uri.fromFile(cameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the camera app use the content URI it was given for the output image.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    private void save() {
    }

    private void postFeed() {
        // The progress dialog is shown before validation, so the invalid branch below has to close
        // it again.
        alwaysShowProgressDialog();

        // The title is taken as typed, while the content is trimmed, so surrounding spaces count
        // only in the title.
        final String title = ((EditText)findViewById(R.id.edit_post_feed_title)).getText().toString();
        final String content = ((EditText)findViewById(R.id.edit_post_content)).getText().toString().trim();
        if (checkPostValid(title, content)) {
            // Disabling the button here stops a second tap from sending a duplicate post while the
            // upload or request is still running.
            disablePost();
            if (ImageSelector.hasSelectedImage()) {
                new AsyncTask<Object, Object, String> (){

                    @Override
                    protected String doInBackground(Object... params) {
                        // Runs off the main thread because it uploads every selected image. The
                        // single string it returns is what gets put into the post URL.
                        return UploadPictureService.uploadImages(
                                PostFeedActivity.this,
                                Constants.CommunityUrls.URL_GET_COMMUNITY_UPLOAD,
                                ImageSelector.getSelectedImages());
                    }

                    @Override
                    protected void onPostExecute(String insertImage) {
                        super.onPostExecute(insertImage);
                        try {
                            // Encoded because the result is placed inside the post URL by
                            // String.format. If encoding throws, the raw string is sent instead.
                            insertImage = URLEncoder.encode(insertImage, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        LogUtil.d(TAG, " insertImage " + insertImage);
                        doPostRequest(title, content, insertImage);
                    }
                }.execute();
            } else {
                doPostRequest(title, content, "");
            }
        } else {
            closeProgressDialog();
        }

    }

    private void doPostRequest(String title, String content, String insertImage) {
        UserCenter userCenter = new UserCenter(this);
        String ssoToken = userCenter.getSSO_TOKEN();
        // The format template takes the group tag, the image string and the login token, in that
        // order. Title and content travel in the POST body rather than the URL.
        String postUrl = String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_POST_FEED, tag, insertImage, ssoToken);
        HashMap<String, String> pramas = new HashMap<>();
        pramas.put("title", title);
        pramas.put("content", content);
        getNewTaskBuilder().setPath(postUrl).setRequestCode(GET_COMMUNITY_POST_FEED)
                .setMethod(FProtocol.HttpMethod.POST).setPostParameters(pramas).build().execute();
    }

    private boolean checkPostValid(String title, String content) {
        // Any attached photo makes the post valid whatever the text. Without photos, the content
        // must be non-empty, and trimmed content under 5 characters passes only if title plus
        // content reach 5. For example, title "Hi" (2) with content "abc" (3) gives 5 and passes,
        // while an empty title with "abcd" gives 4 and fails.
        if (!ImageSelector.hasSelectedImage()) {
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, R.string.invalid_content_length, Toast.LENGTH_LONG).show();
                return false;
            } else if (TextUtils.getTrimmedLength(content) < 5) {
                if (TextUtils.getTrimmedLength(title) + TextUtils.getTrimmedLength(content) < 5) {
                    Toast.makeText(this, R.string.invalid_content_length, Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }
        return true;
    }

    private void disablePost() {
        TextView rightButton = (TextView) findViewById(R.id.right_button);
        if (rightButton != null) {
            rightButton.setText(R.string.posting);
            rightButton.setEnabled(false);
        }
    }

    @Override
    public void success(int requestCode, String text) {
        super.success(requestCode, text);
        // The reply can arrive after the screen has closed, so it is ignored then.
        if (isFinished()) {
            return;
        }
        switch (requestCode) {
            case GET_COMMUNITY_POST_FEED:
                closeProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    String ret = jsonObject.getString("ret");
                    // "0" means the post was created, "604" that a forbidden word was used, and
                    // "207" that the user is banned from posting. The button is re-enabled for
                    // every code except "0".
                    if ("0".equals(ret)) {
                        Toast.makeText(this, R.string.post_success, Toast.LENGTH_LONG).show();
                        // Clears the shared selection before finishing, so the posted photos do
                        // not carry over into another compose screen.
                        ImageSelector.clearSelect();
                        FeedListEntity feedListEntity = Dao.getTopicPosted(text);
                        if (feedListEntity != null) {
                            // Sets a static flag on GroupContentActivity. It is set only when
                            // Dao.getTopicPosted returns an entity, and the analytics event that
                            // carries the new post id goes with it.
                            GroupContentActivity.onTopicPost = true;
                            HashMap<String, String> it = new HashMap<>();
                            it.put("postid", feedListEntity.getId());
                            it.put("widget_id", tag);
                            ORAnalyticUtil.SubmitEvent("communityPagePublishPostPublishButton", it);
                        }
                        finish();
                    } else if("604".equals(ret)) {
                        ToastUtil.shortShow(this, getString(R.string.post_forbidden_word));
                        enablePost();
                    } else if("207".equals(ret)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.hint).setMessage(R.string.hint_ban_to_post).setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // 不需要做任何处理
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        enablePost();
                    } else {
                        ToastUtil.shortShow(this, getString(R.string.post_fail));
                        enablePost();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.shortShow(this, getString(R.string.post_fail));
                }
                break;
        }
    }

    @Override
    public void mistake(int type, FProtocol.NetDataProtocol.ResponseStatus status, String originalResponse) {
        super.mistake(type, status, originalResponse);
        if (isFinished()) {
            return;
        }
        // The dialog closes for any failed request, but the button is restored only for the post
        // request.
        closeProgressDialog();

        switch(type) {
            case GET_COMMUNITY_POST_FEED:
                enablePost();
                Toast.makeText(this, R.string.post_fail, Toast.LENGTH_LONG).show();
               break;
        }
    }

    /**
     * Inner adapter so it can read itemSize and call notifyGridChange on the activity.
     */
    class ImageAdapter extends BaseAdapterNew<String> {

        public ImageAdapter(Context context, List<String> items) {
            super(context, items);

        }

        @Override
        protected int getResourceId(int position) {
            return R.layout.image_pic_item;
        }

        @Override
        protected void setViewData(View view, final int position) {
            final String item = getItem(position);
            final SimpleDraweeView imgView = (SimpleDraweeView) view.findViewById(R.id.photo_icon);
            ViewGroup.LayoutParams params = imgView.getLayoutParams();
            // Forces each cell to the square size worked out in initContent.
            params.width = itemSize;
            params.height = itemSize;
            Uri uri = Uri.parse("file://" + item);
            ImageDecodeOptions settings = ImageDecodeOptions.newBuilder().setDecodeAllFrames(false).build();
            ImageRequest request =
                    ImageRequestBuilder.newBuilderWithSource(uri)
                            .setLocalThumbnailPreviewsEnabled(true)
                            .setAutoRotateEnabled(true)
                            .setImageDecodeOptions(settings)
                            .setResizeOptions(new ResizeOptions(itemSize, itemSize))
                            .build();

            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request)
                            .setOldController(imgView.getController())
                            .build();
            imgView.setController(controller);
            final ImageView imgQueueMultiSelected = (ImageView) view.findViewById(R.id.select_icon);
            imgQueueMultiSelected.setImageResource(R.drawable.publish_ic_delete);
            // Every item shown comes from the selection, so the delete icon normally starts in the
            // selected state.
            imgQueueMultiSelected.setSelected(ImageSelector.contains(item));
            imgQueueMultiSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Removes the photo and rebuilds the whole grid, so this cell may be replaced
                    // right after the call.
                    notifyGridChange(item);
                    imgQueueMultiSelected.setSelected(ImageSelector.contains(item));
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full-screen viewer on the tapped photo. The done button is hidden
                    // there, because the user is already on the compose screen.
                    startActivity(new Intent().setClass(PostFeedActivity.this, LocalPhotosActivity.class)
                            .putStringArrayListExtra("images_paths", ImageSelector.getSelectedImages())
                            .putExtra("image_pos", position)
                            .putExtra("show_done", false));
                }
            });

        }


    }

    public void notifyGridChange(String path) {
        // Acts only on a path that is still selected, so a repeated tap after removal changes
        // nothing.
        if (ImageSelector.contains(path)) {
            ImageSelector.remove(path);
            showImagePreview(ImageSelector.getSelectedImages());
        }
    }

    private void showExitConfirmDialog() {
        String title = edit_post_feed_title.getText().toString();
        String content = edit_post_content.getText().toString().trim();
        // Asks for confirmation if a non-empty title, non-blank content or any photo is present;
        // otherwise it closes straight away. A title made only of spaces still counts as input.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content) || ImageSelector.hasSelectedImage()) {

            ConfirmDialog dlg = new ConfirmDialog(this, getString(R.string.confirm_exit), getString(R.string.confirm_exit_hint), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        // Only the confirm button closes the screen; any other button leaves the
                        // draft in place.
                        case R.id.btn_ok:
                            finish();
                            break;
                    }
                }
            });
            dlg.show();
        } else {
            finish();
        }
    }

    /**
     * Watches one EditText and undoes an insertion whose new characters fall outside the accepted
     * ranges. The text from before the change is restored and the cursor is moved to the end.
     */
    public static class ForbidEmojiTextWatcher implements TextWatcher {
        EditText editText;
        private int cursorPos;
        private String inputAfterText;
        /**
         * Set just before the watcher's own setText, so the edit that call triggers is let through
         * once and not checked again.
         */
        boolean resetText;

        public ForbidEmojiTextWatcher(EditText editText) {
            this.editText = editText;
        }

        /**
         * Returns true for accepted characters: NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD.
         * Any other char, such as a surrogate half in 0xD800–0xDFFF or a control code below 0x20,
         * yields false.
         */
        boolean isEmojiCharacter(char codePoint) {
            return codePoint == 0x0 ||
                    codePoint == 0x9 ||
                    codePoint == 0xA ||
                    codePoint == 0xD ||
                    codePoint >= 0x20 && codePoint <= 0xD7FF ||
                    codePoint >= 0xE000 && codePoint <= 0xFFFD ||
                    codePoint >= 0x10000 && codePoint <= 0x10FFFF;
        }

        /**
         * Reports true as soon as one char fails isEmojiCharacter; an empty string gives false.
         */
        public boolean containsEmoji(String source) {
            int len = source.length();
            for (int i = 0; i < len; i++) {
                char codePoint = source.charAt(i);
                if (!isEmojiCharacter(codePoint)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!resetText) {
                // Remembers where the cursor was before the edit, so afterTextChanged knows where
                // the new input starts.
                cursorPos = editText.getSelectionEnd();
                // 这里用s.toString()而不直接用s是因为如果用s，
                // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                // inputAfterText也就改变了，那么表情过滤就失败了
                inputAfterText = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {


            if (!resetText) {
                // Counts every char from the old cursor to the end, which includes any text that
                // already followed the cursor. Only runs of 2 or more are checked, so a single
                // typed char is never rejected. A symbol made of a surrogate pair is 2 chars long
                // and is checked.
                int len = s.length() - cursorPos;
                if (len >= 2) {
                    //获取新输入的字符
                    String input = s.subSequence(cursorPos, cursorPos + len).toString();
                    String output = input.toString();
                    //对新输入的字符串进行过滤处理
                    if (containsEmoji(output)) {
                        //设置重新输入的标识
                        resetText = true;
                        //设置新的内容
                        editText.setText(inputAfterText);
                        CharSequence text = editText.getText();
                        //光标置后
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            Selection.setSelection(spanText, text.length());
                        }
                    }
                }
            } else {
                // Ends the skip after the watcher's own setText, so later typing is checked again.
                resetText = false;
            }
        }
    }
}
