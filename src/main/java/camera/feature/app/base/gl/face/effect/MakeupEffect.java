// Stand-in for the makeup OpenGL effect.
package camera.feature.app.base.gl.face.effect;

public class MakeupEffect {
}
