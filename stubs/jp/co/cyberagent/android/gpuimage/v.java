// Stand-in for the GPUImage GL renderer's render listener (shipped obfuscated as "v").
package jp.co.cyberagent.android.gpuimage;

/**
 * Hears the progress of rendering a bitmap: a() the source bitmap may be freed, b() rendering is done.
 */
public interface v {
    void a();

    void b();
}
