/*
 * Carries the two constructor arguments in public fields, so one return value holds both.
 */
package app.loader;

public class LoadResult
{
	public e.a.e.f.j.c_2 textureRegion;
	public e.a.e.f.h.c.a_2 texture;
	
	public LoadResult(e.a.e.f.j.c_2 textureRegion, e.a.e.f.h.c.a_2 texture)
	{
		this.textureRegion = textureRegion;
		this.texture = texture;
	}
}
