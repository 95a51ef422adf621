/*
 * Subclass of e.a.c.e.a_2 that LoadBackgroundTask builds for the incoming image; J runs the parent
 * J, then calls a on pGLState.
 */
package app.scene;

public class FadeLayer extends e.a.c.e.a_2 {
    public FadeLayer(LoadBackgroundTask task, float pX, float pY, e.a.e.f.j.b_2 pTextureRegion, e.a.e.h.d_2 pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }

    @Override
    public void J(e.a.e.g.c_2 pGLState, e.a.b.b.a_2 pCamera) {
        super.J(pGLState, pCamera);
        pGLState.a();
    }
}
