/*
 * Shows one banner item in a stretched ImageView, loading a URL or decoding inline Base64 image
 * bytes.
 */
package tw.solvetro.android.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 轮播图的一页：http(s) 地址用 Picasso 加载；其他字符串视为 Base64 编码的图片(BitmapUtil.bitmap2String 生成的默认图)
 */
public class NetworkImageHolderView implements Holder<String> {

    /**
     * Set by createView, so createView must run before UpdateUI.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // startsWith("http") covers both http and https; bytes that are not an image give a null
        // bitmap, leaving the view empty.
        if (data.startsWith("http")) {
            Picasso.with(context).load(data).into(imageView);
        } else {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }
}
