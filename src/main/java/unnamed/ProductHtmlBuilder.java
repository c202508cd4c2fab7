/*
 * Builds product presentation: a title that gets a leading logo image when the source is "1", and
 * a complete HTML document wrapping the product detail. The document embeds either the raw
 * introduction HTML when the source is "1", or one img tag per detail image url. A closing script
 * then scales the wrapper to the viewport width.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.fanba.product.model.ProductDetailDao;

public class ProductHtmlBuilder {

    /**
     * Nothing is set when the product, its title or the context is missing, so the TextView keeps
     * its previous text.
     */
    public static void setProductTitle(Context context, TextView textView, ProductDao product) {
        if (product != null && !TextUtils.isEmpty(product.title) && null != context) {
            if("1".equals(product.source)){
                // The two-character prefix is there to be covered by the image span over indices 0
                // and 1; the space keeps the logo apart from the title.
                SpannableString titleSpan = new SpannableString("jd "+product.title);
                CenteredImageSpan span = new CenteredImageSpan(context, R.mipmap.fb_jd_logo);
                // INCLUSIVE_INCLUSIVE also extends the span over text inserted at either end of
                // that range.
                titleSpan.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                textView.setText(titleSpan);
            }else{
                textView.setText(product.title);
            }

        }
    }



    /**
     * Null details give an empty string rather than an empty page.
     */
    public static String buildDetailHtml(ProductDetailDao productDetailDao) {
        if (productDetailDao == null) {
            return "";
        }
        StringBuilder htmlBuilder = new StringBuilder();
        htmlBuilder.append("<!DOCTYPE html>");
        htmlBuilder.append("<html>");
        htmlBuilder.append("<head>");
        htmlBuilder.append("<title></title>");
        htmlBuilder.append("<meta ");
        htmlBuilder.append("name=\"viewport\" ");
        htmlBuilder.append("content=");
        htmlBuilder.append("\"user-scalable=yes,");
        htmlBuilder.append("initial-scale=1.0");
        htmlBuilder.append("width=device-width\" />");
        htmlBuilder.append("<style>");
        htmlBuilder.append("* { margin: 0; padding: 0; }");
        htmlBuilder.append("img{max-width: 100%; width:auto; height:auto;vertical-align:middle;}");
        // zoom 0.5 is only the starting value, because the script at the end replaces it with
        // clientWidth/750. pointer-events none makes the content ignore taps.
        htmlBuilder.append(".jd-detail {background: white!important;overflow: hidden;pointer-events: none;zoom:0.5;}");
        htmlBuilder.append(".jd-detail table {background: white!important;}");
        htmlBuilder.append("</style>");
        htmlBuilder.append("</head>");
        htmlBuilder.append("<body>");
        htmlBuilder.append("<div class=\"jd-detail\" style=\"width:100%;overflow:scroll-y;height:auto\" >");

        // 京东的html
        if ("1".equals(productDetailDao.source)) {
            // The introduction is appended as it is, as HTML, without escaping.
            if (!TextUtils.isEmpty(productDetailDao.introduction)) {
                htmlBuilder.append(productDetailDao.introduction);
            }
        } else {
            // fanba的用图片列表
            if (productDetailDao.detailImgList != null && productDetailDao.detailImgList.size() > 0) {
                int length = productDetailDao.detailImgList.size();
                // Empty urls are skipped; each remaining url becomes a full-width img followed by
                // a line break, in list order.
                for (int i = 0; i < length; i++) {
                    String detailImgUrl = productDetailDao.detailImgList.get(i);
                    if (!TextUtils.isEmpty(detailImgUrl)) {
                        if ("1".equals(productDetailDao.source)){
                            htmlBuilder.append(detailImgUrl);
                        } else {
                            // The url is placed between quotes without escaping.
                            htmlBuilder.append("<img src=");
                            htmlBuilder.append("\"");
                            htmlBuilder.append(detailImgUrl);
                            htmlBuilder.append("\"");
                            htmlBuilder.append(" width=\"100%\"");
                            htmlBuilder.append("/>");
                            htmlBuilder.append("<br/>");
                        }
                    }
                }
            }
        }

        htmlBuilder.append("</div>");
        // Scales the wrapper so that content 750 px wide fits the viewport; a viewport 375 px wide
        // gives a zoom of 0.5.
        htmlBuilder.append("<script type=\"text/javascript\">document.querySelector('.jd-detail').style.zoom = document.documentElement.clientWidth/750</script>");
        htmlBuilder.append("</body>");
        htmlBuilder.append("</html>");

        return htmlBuilder.toString();
    }

}
