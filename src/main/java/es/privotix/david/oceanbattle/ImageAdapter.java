/*
 * Supplies card pictures, names and descriptions to a Gallery, choosing between two parallel sets
 * by the mode given at construction. Each set keeps three arrays in the same order, so one
 * position gives a card's image, name string and description string. GalleryCard reads names and
 * descriptions with the position of the selected item. In every lookup, mode 2 selects the second
 * set and any other value falls back to the first.
 */
package es.privotix.david.oceanbattle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter { 
	
	/**
	 * Set only in the constructor. Every switch below reads it, so the count and all lookups
	 * always agree on one set.
	 */
	int mode;
	
	// Define the resources from drawable
	private Integer[] mImagesIds1 = { R.drawable.cartatorpedo,
			R.drawable.cartatorpedo2, R.drawable.cartamisil,
			R.drawable.cartamisil2, R.drawable.cartamisil3,
			R.drawable.cartamisilantiescudo, R.drawable.cartamisilantiescudo2,
			R.drawable.cartalanzadera, R.drawable.cartaf14,
			R.drawable.cartabombarderob2, R.drawable.cartabombarderojunker,
			R.drawable.cartashield, R.drawable.cartacatalejo,
			R.drawable.cartamedkitstatic, R.drawable.cartamedkitdynamic,
			R.drawable.cartabarco2 };
	
	/**
	 * The second set has 17 cards against 16 in the first. Its last five names and descriptions
	 * reuse strings of the first set. A new card must go in at the same index in all three arrays
	 * of its set.
	 */
	private Integer[] mImagesIds2 = { R.drawable.pcartacannon,
			R.drawable.pcartacannon2, R.drawable.pcartacannon3,
			R.drawable.pcartaabordaje, R.drawable.pcartaabordaje2,
			R.drawable.pcartacannonfuego, R.drawable.pcartacannonfuego2,
			R.drawable.pcartacannonmulti, R.drawable.pcartacatapulta3,
			R.drawable.pcartacatapulta5, R.drawable.pcartacatapulta3fuego,
			R.drawable.pcartacatapulta5fuego, R.drawable.pcartashield,
			R.drawable.pcartacatalejo, R.drawable.pcartacubostatic,
			R.drawable.pcartacubodynamic, R.drawable.pcartabarco2 };

	private int[] mCardDescription1 = { R.string.cartatorpedo,
			R.string.cartatorpedo2, R.string.cartamisil, R.string.cartamisil2,
			R.string.cartamisil3, R.string.cartamisilantiescudo,
			R.string.cartamisilantiescudo2, R.string.cartalanzadera,
			R.string.cartaf14, R.string.cartabombarderob2,
			R.string.cartabombarderojunker, R.string.cartashield,
			R.string.cartacatalejo, R.string.cartamedkitstatic,
			R.string.cartamedkitdynamic, R.string.cartabarco2 };

	private int[] mCardDescription2 = { R.string.pcartacannon,
			R.string.pcartacannon2, R.string.pcartacannon3,
			R.string.pcartaabordaje, R.string.pcartaabordaje2,
			R.string.pcartacannonfuego, R.string.pcartacannonfuego2,
			R.string.pcartacannonmulti, R.string.pcartacatapulta3,
			R.string.pcartacatapulta5, R.string.pcartacatapulta3fuego,
			R.string.pcartacatapulta5fuego, R.string.cartashield,
			R.string.cartacatalejo, R.string.cartamedkitstatic,
			R.string.cartamedkitdynamic, R.string.cartabarco2 };

	private int[] mCardName1 = { R.string.torpedo, R.string.torpedo2,
			R.string.misil, R.string.misil2, R.string.misil3,
			R.string.misilantiescudo, R.string.misilantiescudo2,
			R.string.lanzadera, R.string.f14, R.string.bombarderob2,
			R.string.bombarderojunker, R.string.shield, R.string.catalejo,
			R.string.medkitstatic, R.string.medkitdynamic, R.string.barco2 };

	private int[] mCardName2 = { R.string.pcannon, R.string.pcannon2,
			R.string.pcannon3, R.string.pabordaje,
			R.string.pabordaje2, R.string.pcannonfuego, R.string.pcannonfuego2,
			R.string.pcannonmulti, R.string.pcatapulta3,
			R.string.pcatapulta5, R.string.pcatapulta3fuego,
			R.string.pcatapulta5fuego, R.string.shield, R.string.catalejo,
			R.string.medkitstatic,
			R.string.medkitdynamic, R.string.barco2 };

    private Context mContext;
    Dip dip;
    
    int mGalleryItemBackground;

    public ImageAdapter(Context c, Dip dip, int mode) {
        mContext = c;
        this.dip = dip;
        this.mode = mode;
    }

    /**
     * The count comes from the image array, so positions run 0 to 15 in mode 1 and 0 to 16 in mode
     * 2. The name and description arrays must be at least as long, or getCardName and getCardDesc
     * throw ArrayIndexOutOfBoundsException.
     */
    @Override
	public int getCount() {
    	int size;
    	switch (mode) {
		case 1:
			size = mImagesIds1.length;
    		break;
		case 2:
			size = mImagesIds2.length;
			break;
		default:
			size = mImagesIds1.length;
			break;
		}    	    	
        return size;
    }

    /**
     * The item is only the position boxed as an Integer. Card data is read through getCardName and
     * getCardDesc instead.
     */
    @Override
	public Object getItem(int position) {
        return position;
    }

    @Override
	public long getItemId(int position) {
        return position;
    }

    /**
     * Returns a string resource id, not text. GalleryCard passes it to TextView.setText(int),
     * which resolves it.
     */
    public int getCardName(int position) {
    	int name;
    	switch (mode) {
		case 1:
			name = mCardName1[position];
    		break;
		case 2:
			name = mCardName2[position];
			break;
		default:
			name = mCardName1[position];
			break;
    	}    	
        return name;
    }
    
    public int getCardDesc(int position) {
    	int desc;
    	switch (mode) {
		case 1:
			desc = mCardDescription1[position];
    		break;
		case 2:
			desc = mCardDescription2[position];
			break;
		default:
			desc = mCardDescription1[position];
			break;
    	}    	    	
        return desc;
    }
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) { 
        // A new ImageView is built on each call, so every card view starts at the normal 64 by 96
        // size that GalleryCard restores when a card loses selection.
        ImageView imageView = new ImageView(mContext);
        
        switch (mode) {
		case 1:
			imageView.setImageResource(mImagesIds1[position]);
    		break;
		case 2:
			imageView.setImageResource(mImagesIds2[position]);
			break;
		default:
			imageView.setImageResource(mImagesIds1[position]);
			break;
		}
               
        imageView.setLayoutParams(new Gallery.LayoutParams(dip.getDipWidth(64),dip.getDipHeight(96)));        
        // FIT_START scales the picture to fit inside the cell while keeping its ratio, and aligns
        // it to the top left.
        imageView.setScaleType(ImageView.ScaleType.FIT_START);        
        imageView.setBackgroundResource(mGalleryItemBackground);
        
        return imageView;
    }    

}
