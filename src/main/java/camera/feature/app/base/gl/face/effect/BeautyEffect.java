// Stand-in for the face beauty OpenGL effect.
package camera.feature.app.base.gl.face.effect;

public class BeautyEffect {
}
