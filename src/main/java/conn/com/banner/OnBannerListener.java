package conn.com.banner;

/**
 * Told the index of a tapped banner image, counting from 0 in the order of setImages.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
