/*
 * Constant array of product identifier strings; it holds exactly one entry.
 */
package pl.dalmevia.farma.gameplay;

public interface ProductIds {

	public static final String [] productIds = new String [] 
			{
		"no_ads"
			};
			
}
