package com.evbevex.cityhoardingphotoframe.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * What the colour filters share: a fragment shader that reads the pixel into c, its luminance into
 * l and its distance from the picture's centre into v, runs the filter's own lines on c, and
 * writes c back with the pixel's alpha.
 */
public class IFBaseFilter extends GPUImageFilter {
    /**
     * colourLines is pasted into main as GLSL and must be complete statements using c, l and v. l
     * uses the Rec. 601 luma weights. v runs from 0 at the centre to about 0.707 at the corners.
     * The output is clamped, so lines may overshoot.
     */
    public IFBaseFilter(String colourLines) {
        super(NO_FILTER_VERTEX_SHADER, "precision mediump float;\n"
                + "varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "void main() {\n"
                + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    vec3 c = color.rgb;\n"
                + "    float l = dot(c, vec3(0.299, 0.587, 0.114));\n"
                + "    float v = distance(textureCoordinate, vec2(0.5));\n"
                + "    " + colourLines + "\n"
                + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
                + "}\n");
    }
}
