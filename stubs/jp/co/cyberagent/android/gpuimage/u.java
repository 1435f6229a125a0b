// Stand-in for the GPUImage GL renderer's frame listener (shipped obfuscated as "u").
package jp.co.cyberagent.android.gpuimage;

/**
 * Hears that a frame was drawn.
 */
public interface u {
    void a();
}
