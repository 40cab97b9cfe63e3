package so.contacts.hub.services.trafficoffence.query;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the captcha image. onCaptchaLoaded always runs at the end of run(), with null when the
 * download or decoding fails.
 */
class CaptchaFetcher implements Runnable {
    
    final ViolationQueryClient owner;
    CaptchaFetcher(ViolationQueryClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            // 获取验证码图片
            URL url = new URL("https://cha.wcar.net.cn/do-captcha.php?tem=" + Math.random());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(6000);// 超时6s
            conn.setDoInput(true); // 打开输入流
            conn.setUseCaches(false); // 禁止缓存
            // Sends the cookie from the last query, and keeps the one the image's answer sets, so
            // the image goes with the next query.
            conn.setRequestProperty("Cookie", owner.cookie);
            InputStream is = conn.getInputStream();
            String session = conn.getHeaderField("Set-Cookie");
            owner.cookie = session == null ? owner.cookie : session.split(";")[0];
            bitmap = BitmapFactory.decodeStream(is); // 转换为位图
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (owner.listener != null) {
            owner.listener.onCaptchaLoaded(bitmap);
        }
    }

}
