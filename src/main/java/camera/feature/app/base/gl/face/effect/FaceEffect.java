// Stand-in for a face OpenGL effect.
package camera.feature.app.base.gl.face.effect;

public class FaceEffect {
}
