package app.scene;

/**
 * Same J override as the layer built in loadBackground; used for the incoming image.
 */
public class FadeLayer extends e.a.c.e.a_2 {
    public FadeLayer(LoadBackgroundTask task, float pX, float y, e.a.e.f.j.b_2 pTexture, e.a.e.h.d_2 globalSettings) {
        super(pX, y, pTexture, globalSettings);
    }

    @Override
    public void J(e.a.e.g.c_2 out, e.a.b.b.a_2 pSuperDraw) {
        super.J(out, pSuperDraw);
        out.a();
    }
}
