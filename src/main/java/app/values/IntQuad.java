package app.values;

/**
 * Mutable holder of four public int fields, each starting at zero.
 */
public class IntQuad {

	public int first;
	public int second;
	public int third;
	public int fourth;	
}
