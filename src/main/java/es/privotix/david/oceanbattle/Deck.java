/*
 * Builds the prototype cards for one side of a grid battle and hands out copies of them. The
 * constructor reads the board's cell width first, then fills cards through the loader picked by
 * mode. Mode 1 and mode 2 each lead to a 29-slot loader, where level and the player flag swap the
 * contents of single slots without changing the slot count. getRandomCard and getCard clone a
 * prototype and stamp the caller's id on the copy. releaseBitmap walks the same array, and
 * fromNumberToCard translates slot numbers of a 51-slot pirate layout into the matching slots of a
 * 17-slot one.
 */
package es.privotix.david.oceanbattle;

import android.content.Context;
import android.graphics.Point;

/**
 * Each instance owns one array of prototype cards. The array's length and what each slot holds are
 * fixed by whichever loader ran last, so a caller of getCard must know that layout; index 17, for
 * example, is the ship only in the 29-slot layouts.
 */
public class Deck
{
	
	/**
	 * Prototype cards, one per slot. Only the load methods assign this array, and drawn cards are
	 * clones of its entries. Its length bounds the random draw: 29 after either loader the
	 * constructor calls.
	 */
	Card[] cards;
	/**
	 * Kept so the loaders can pass it to every card constructor, and so both draw methods can
	 * build a fallback Card when cloning fails.
	 */
	Context context;
	int cellWidth; //ancho dela celda usado para dibujar la figura a escala en cada celda
	
	/**
	 * forPlayer picks between two image sets for the Unit slot. board supplies the cell width and,
	 * for one kind of Ammo, the column count used for both of its size-like ints. level 2 or more
	 * swaps in Shield cards and Ammo with its second boolean set; level 1, 0 or any negative value
	 * takes the plainer branch.
	 */
	public Deck(Context context, boolean forPlayer, Board board, int mode, int level)
	{
		// Stored before any loader runs, because every loader reads this field rather than the
		// parameter.
		this.context=context;
		// Set before the switch because each loader passes the field to every card it builds. The
		// float from the board is truncated by the cast, so a width of 37.8 is stored as 37.
		cellWidth=(int)board.getCellWidth(false); //una vez
		//CASO 1 OCEAN BATTLE
		//CASO 2 PIRATE BATTLE
		
		switch(mode)
		{
			// Both loaders reached from here allocate 29 slots and put the Unit at index 17.
			// getRandomCard depends on that position for its second-draw rule.
			case 1: loadOceanCards(forPlayer, board, level); break;
			// No case matches a mode other than 1 or 2, so cards stays null and every later method
			// that reads cards.length or cards[i] throws NullPointerException. Callers must pass 1
			// or 2.
			case 2: loadPirateCards(forPlayer, board, level); break;
		}
		
	}
	
	
	/**
	 * Picks a slot uniformly, gives slot 17 a reduced chance, and returns a clone carrying id. For
	 * a 29-slot deck, slot 17 ends up chosen with probability 1/29 × (0.49 + 0.51/29) ≈ 1.75%.
	 * Each other slot gets 1/29 × (1 + 0.51/29) ≈ 3.51%, so the ship comes up about half as often
	 * as any other single slot.
	 */
	public Card getRandomCard(int id)
	{
		// Math.random() returns a value in [0, 1), so the product stays below cards.length and the
		// cast floors it into 0 .. cards.length-1. With 29 slots, 0.6 gives 17.4 and then 17.
		int rndCard=(int)(Math.random()*cards.length); 
		
	    // A hit on 17 is redrawn when a second random value exceeds 0.49f, which happens about 51%
	    // of the time. A deck of 17 or fewer slots never produces index 17, so the rule never
	    // fires there and each slot keeps a plain 1/length chance.
	    if ((rndCard==17) && (Math.random()>0.49f)) //la carta 17 (barco) puede volver a sortearse
	    {
	        // The redraw is not checked again. It can land on 17 a second time, and that result
	        // stands.
	        rndCard=(int)(Math.random()*cards.length); 
	        //SEGUNDA OPORTUNIDAD
	    }
		
		// Built before the try so a Card is returned even when clone throws. In that case this
		// fallback goes back without setID ever being called on it.
		Card nCard=new Card(context); //por si falla la clonacion
		// Prints the chosen slot index to standard output on every draw.
		System.out.println("DECK CARD ================= "+rndCard);
		try
		{
			// The clone, not the prototype, goes to the caller, so the array slot still holds its
			// prototype for later draws. How far the copy reaches into shared fields depends on
			// Card.clone.
			nCard = (Card) cards[rndCard].clone();
			// Overwrites the id that the copy inherited from its prototype. The prototypes were
			// built with their own slot index as the last constructor argument.
			nCard.setID(id);
		} 
		catch (CloneNotSupportedException e)
		{
			
		}
		// Returns either the id-stamped clone or, if clone threw, the fallback Card with no id
		// set.
		return(nCard);
	}
	
	/**
	 * Does the same clone-and-stamp as getRandomCard for a slot the caller names, with no random
	 * pick and no slot-17 rule. number must lie in 0 .. cards.length-1. Otherwise the array access
	 * throws ArrayIndexOutOfBoundsException, which the catch below does not handle because it only
	 * catches CloneNotSupportedException. In a 29-slot deck, getCard(5, 17) returns a copy of the
	 * ship whose id is 5.
	 */
	public Card getCard(int id, int number)
	{
		// Same fallback as in getRandomCard: returned without an id if cloning fails.
		Card nCard=new Card(context); //por si falla la clonacion
	
		try
		{
			nCard = (Card) cards[number].clone();
			// The caller's id replaces the one copied from the prototype. Two calls with the same
			// number give two separate copies that may carry different ids.
			nCard.setID(id);
		} 
		catch (CloneNotSupportedException e)
		{
			
		}
		return(nCard);
	}
	
	
	/**
	 * Fills a 17-slot ocean layout with one prototype per kind. The ship sits at slot 9, not 17,
	 * and the highest index is 16, so getRandomCard's slot-17 rule cannot fire with this layout.
	 * Slots 7, 8, 10, 13 and 14 depend on level; every other slot is the same at any level.
	 */
	private void loadOceanCards_(boolean player, Board b, int level)
	{
		// 17 slots, indexes 0 to 16, all assigned below.
		cards=new Card[17];
		// One Point at (0,0) is created per loader, and every constructor call in this loader
		// receives this same object, including both Point arguments of the Unit.
		Point unused=new Point();
		unused.x=0;
		unused.y=0;

		//00 -- 01 torpedos, 02 -- 04 misiles
		cards[0]=new Ammo(context,R.drawable.torpedo,R.drawable.cartatorpedo,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.sonar, R.raw.explosionshort, 1, 1, false, false,false, unused, false,false, 0.7f, cellWidth, 0);
		// The two ints after the sound ids track the sprite's numeric suffix: 1,1 for torpedo and
		// 2,2 for torpedo2. The float grows with them, from 0.7 to 1.4. The last argument is the
		// slot index.
		cards[1]=new Ammo(context,R.drawable.torpedo2,R.drawable.cartatorpedo2,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.sonar, R.raw.explosionshort, 2, 2, false, false,false, unused, false,false, 1.4f, cellWidth,1);
		// The missiles use the misil/explosion2 sounds and 80 where the torpedoes use
		// sonar/explosionshort and 140.
		cards[2]=new Ammo(context,R.drawable.misil,R.drawable.cartamisil,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,2);
		cards[3]=new Ammo(context,R.drawable.misil2,R.drawable.cartamisil2,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 2, 2, false, false,false, unused, false,false, 1.4f, cellWidth,3);
		// 3,3 with float 1.9: the largest of the plain missiles in this layout.
		cards[4]=new Ammo(context,R.drawable.misil3,R.drawable.cartamisil3,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 3, 3, false, false,false, unused, false,false, 1.9f, cellWidth,4);
		
		// The MedKit built from the static card image passes false; the one built from the dynamic
		// image passes true. Both use float 1f.
		cards[5]=new MedKit(context,  R.drawable.cartamedkitstatic, R.drawable.cartamedkitstatic, R.drawable.selectedmedkitstatic, unused, 1, false, 1f, cellWidth,5);
		cards[6]=new MedKit(context,  R.drawable.cartamedkitdynamic, R.drawable.cartamedkitdynamic, R.drawable.selectedmedkit, unused, 1, true, 1f, cellWidth,6);
		
		// Level 2 or more puts a Shield in slot 7 and an Ammo with its second boolean set in slot
		// 8. Lower levels fill both slots with copies of existing Ammo, so the layout keeps 17
		// filled slots either way.
		if(level>=2)
		{
			//NUEVAS
			cards[7]=new Shield(context,  R.drawable.shield, R.drawable.cartashield, R.drawable.selectedshield, unused, 1, cellWidth,7);
			// The only slot here whose second boolean is true. Its sizes and float match the 1,1
			// missile in slot 2.
			cards[8]=new Ammo(context,R.drawable.misilantiescudo,R.drawable.cartamisilantiescudo,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 1,1, false,true,false, unused, false, false, 0.7f, cellWidth,8);
			
		}
		else //nivel 1
		{
			// Same arguments as slot 1 apart from the last one, so level 1 holds two 2,2
			// torpedoes.
			cards[7]=new Ammo(context,R.drawable.torpedo2,R.drawable.cartatorpedo2,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.sonar, R.raw.explosionshort, 2, 2, false, false,false, unused, false,false, 1.4f, cellWidth,7);
			// Same arguments as slot 2 apart from the last one.
			cards[8]=new Ammo(context,R.drawable.misil,R.drawable.cartamisil,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,8);	
		}
		
		//09 barco
		if(player)
			cards[9]=new Unit(context, R.drawable.barco2,R.drawable.cartabarco2,R.drawable.cartabarco2touch, unused, R.drawable.barco2,R.drawable.barco2g,R.drawable.barco2dead, unused, 2, 1 , R.drawable.barco21, R.drawable.barco22, true, 1f, cellWidth,9);
		else
			cards[9]=new Unit(context, R.drawable.barcom2,R.drawable.cartabarco2enem,R.drawable.cartabarco2enemtouch, unused, R.drawable.barcom2,R.drawable.barcom2g,R.drawable.barcom2dead, unused, 2, 1 , R.drawable.barcom21, R.drawable.barcom22, true, 1f, cellWidth,9);

	
		// Slot 10 follows the same level rule: a 2,2 Ammo with the second boolean set at level 2
		// or more, otherwise a copy of slot 3's missile.
		if(level>=2)
		{
			// Float 1.5 here, slightly above the 1.4 of the plain 2,2 missile it replaces at lower
			// levels.
			cards[10]=new Ammo(context,R.drawable.misilantiescudo2,R.drawable.cartamisilantiescudo2,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 2, 2, false, true,false, unused, false, false, 1.5f, cellWidth,10);
				
		}
		else //en lugar de misil antiescudo un misil normal
		{
			// Matches cards[3] except for the last argument.
			cards[10]=new Ammo(context,R.drawable.misil2,R.drawable.cartamisil2,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 2, 2, false, false,false, unused, false, false, 1.4f, cellWidth,10);	
		}
		
		// Aircraft Ammo set the first boolean and the boolean just before the float to true, and
		// they use 120 and the avion sound. The f14 passes 4,2 and the bomber passes 9,4.
		cards[11]=new Ammo(context,R.drawable.f14,R.drawable.cartaf14,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 4, 2, true,false,false, unused, false, true, 1.5f, cellWidth,11);
		cards[12]=new Ammo(context,R.drawable.bombarderob2,R.drawable.cartabombarderob2,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 9, 4, true,false,false, unused, false, true, 1.9f, cellWidth,12);

		// At level 2 or more, slots 13 and 14 are two identical Ammo with 9,6, float 2.5 and the
		// first two booleans set. Lower levels use copies of slots 11 and 12 instead.
		if(level>=2)
		{
			// Compared with the 9,4 bomber, this one raises the second int to 6, sets the second
			// boolean, uses 140 in place of 120, and uses the avionjunker and explosionmulti
			// sounds.
			cards[13]=new Ammo(context,R.drawable.bombarderojunker,R.drawable.cartabombarderojunker,R.drawable.selectedammo,R.drawable.explosion,140, R.raw.avionjunker, R.raw.explosionmulti, 9, 6, true,true,false, unused, false, true, 2.5f, cellWidth,13);
			cards[14]=new Ammo(context,R.drawable.bombarderojunker,R.drawable.cartabombarderojunker,R.drawable.selectedammo,R.drawable.explosion,140, R.raw.avionjunker, R.raw.explosionmulti, 9, 6, true,true, false, unused, false, true, 2.5f, cellWidth,14);	
		}
		else
		{
			// Identical to slot 11 apart from the last argument.
			cards[13]=new Ammo(context,R.drawable.f14,R.drawable.cartaf14,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 4, 2, true,false,false,  unused, false, true, 1.5f, cellWidth,13);
			// Identical to slot 12 apart from the last argument.
			cards[14]=new Ammo(context,R.drawable.bombarderob2,R.drawable.cartabombarderob2,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 9, 4, true,false,false, unused, false, true, 1.9f, cellWidth,14);	
		}
	
		// Telescope receives the same card image twice, a selected image, the shared Point, 1 and
		// the cell width.
		cards[15]=new Telescope(context,  R.drawable.cartacatalejo, R.drawable.cartacatalejo, R.drawable.selectedtelescope, unused, 1, cellWidth,15);
		
		// Both size-like ints come from b.getNumberOfXCells(), so on a board 10 cells wide this
		// card passes 10,10. Among the Ammo kinds in this file, only this one sets the third
		// boolean and passes float 24f.
		cards[16]=new Ammo(context,R.drawable.lanzadera,R.drawable.cartalanzadera,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.misil, R.raw.explosionmulti, b.getNumberOfXCells(), b.getNumberOfXCells(), false,false,true,  unused, false, false, 24f, cellWidth,16);
		
	}
	
	/**
	 * Allocates 51 slots and fills them from index 0 upward with repeated copies of each kind, so
	 * under a uniform draw a kind's share grows with its copy count. The ship is at slot 28 here,
	 * and slot 17, the one getRandomCard weakens, holds a dynamic MedKit. Level and player rules
	 * work as in the other ocean loaders.
	 */
	private void loadOceanCardsOLD(boolean player, Board b, int level)
	{
		// Each slot gets a 1/51 chance before getRandomCard's slot-17 rule is applied.
		cards=new Card[51];
		Point unused=new Point();
		unused.x=0;
		unused.y=0;
		
		
		
		//00 -- 04 misiles 1
		cards[0]=new Ammo(context,R.drawable.misil,R.drawable.cartamisil,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,0);
		// Slots 0 to 4 are five identical 1,1 missiles that differ only in their last argument.
		cards[1]=new Ammo(context,R.drawable.misil,R.drawable.cartamisil,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,1);
		cards[2]=new Ammo(context,R.drawable.misil,R.drawable.cartamisil,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,2);
		cards[3]=new Ammo(context,R.drawable.misil,R.drawable.cartamisil,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,3);
		cards[4]=new Ammo(context,R.drawable.misil,R.drawable.cartamisil,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,4);
		//05 -- 11 torpedos
		cards[5]=new Ammo(context,R.drawable.torpedo,R.drawable.cartatorpedo,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.sonar, R.raw.explosionshort, 1, 1, false, false,false, unused, false,false, 0.7f, cellWidth,5);
		// Slots 5 to 9 are five identical 1,1 torpedoes.
		cards[6]=new Ammo(context,R.drawable.torpedo,R.drawable.cartatorpedo,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.sonar, R.raw.explosionshort, 1, 1, false, false,false, unused, false,false, 0.7f, cellWidth,6);
		cards[7]=new Ammo(context,R.drawable.torpedo,R.drawable.cartatorpedo,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.sonar, R.raw.explosionshort, 1, 1, false, false,false, unused, false,false, 0.7f, cellWidth,7);
		cards[8]=new Ammo(context,R.drawable.torpedo,R.drawable.cartatorpedo,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.sonar, R.raw.explosionshort, 1, 1, false, false,false, unused, false,false, 0.7f, cellWidth,8);
		cards[9]=new Ammo(context,R.drawable.torpedo,R.drawable.cartatorpedo,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.sonar, R.raw.explosionshort, 1, 1, false, false,false, unused, false,false, 0.7f, cellWidth,9);

		// Two 2,2 torpedoes at 10 and 11, the same at every level.
		cards[10]=new Ammo(context,R.drawable.torpedo2,R.drawable.cartatorpedo2,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.sonar, R.raw.explosionshort, 2, 2, false, false,false, unused, false,false, 1.4f, cellWidth,10);
		cards[11]=new Ammo(context,R.drawable.torpedo2,R.drawable.cartatorpedo2,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.sonar, R.raw.explosionshort, 2, 2, false, false,false, unused, false,false, 1.4f, cellWidth,11);
		//12,13,14 escudos o misil, torpedo y bombardero
		if(level>=2)
		{
			//NUEVAS
			cards[12]=new Shield(context,  R.drawable.shield, R.drawable.cartashield, R.drawable.selectedshield, unused, 1, cellWidth,12);
			// Three identical Shields fill slots 12 to 14 at level 2 or more.
			cards[13]=new Shield(context,  R.drawable.shield, R.drawable.cartashield, R.drawable.selectedshield, unused, 1, cellWidth,13);
			cards[14]=new Shield(context,  R.drawable.shield, R.drawable.cartashield, R.drawable.selectedshield, unused, 1, cellWidth,14);	
		}
		else //nivel 1
		{
			
			// Below level 2, slots 12 to 14 get one missile, one torpedo and one 9,4 bomber.
			cards[12]=new Ammo(context,R.drawable.misil,R.drawable.cartamisil,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,12);
			cards[13]=new Ammo(context,R.drawable.torpedo,R.drawable.cartatorpedo,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.sonar, R.raw.explosionshort, 1, 1, false, false,false, unused, false,false, 0.7f, cellWidth,13);
			cards[14]=new Ammo(context,R.drawable.bombarderob2,R.drawable.cartabombarderob2,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 9, 4, true,false,false, unused, false, true, 1.9f, cellWidth,14);	
		}
		
		//15 -- 18 medkit
		cards[15]=new MedKit(context,  R.drawable.cartamedkitstatic, R.drawable.cartamedkitstatic, R.drawable.selectedmedkitstatic, unused, 1, false, 1f, cellWidth,15);
		// One static MedKit at 15 and three dynamic ones at 16 to 18, so dynamic MedKits outnumber
		// the static one three to one.
		cards[16]=new MedKit(context,  R.drawable.cartamedkitdynamic, R.drawable.cartamedkitdynamic, R.drawable.selectedmedkit, unused, 1, true, 1f, cellWidth,16);
		cards[17]=new MedKit(context,  R.drawable.cartamedkitdynamic, R.drawable.cartamedkitdynamic, R.drawable.selectedmedkit, unused, 1, true, 1f, cellWidth,17);
		cards[18]=new MedKit(context,  R.drawable.cartamedkitdynamic, R.drawable.cartamedkitdynamic, R.drawable.selectedmedkit, unused, 1, true, 1f, cellWidth,18);

		//bombarderos
		cards[19]=new Ammo(context,R.drawable.bombarderob2,R.drawable.cartabombarderob2,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 9, 4, true,false,false, unused, false, true, 1.9f, cellWidth,19);
		// Slots 19 to 22 are four identical 9,4 bombers.
		cards[20]=new Ammo(context,R.drawable.bombarderob2,R.drawable.cartabombarderob2,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 9, 4, true,false,false, unused, false, true, 1.9f, cellWidth,20);
		cards[21]=new Ammo(context,R.drawable.bombarderob2,R.drawable.cartabombarderob2,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 9, 4, true,false,false, unused, false, true, 1.9f, cellWidth,21);
		cards[22]=new Ammo(context,R.drawable.bombarderob2,R.drawable.cartabombarderob2,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 9, 4, true,false,false, unused, false, true, 1.9f, cellWidth,22);

		//cazas
		cards[23]=new Ammo(context,R.drawable.f14,R.drawable.cartaf14,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 4, 2, true,false, false,unused, false, true, 1.5f, cellWidth,23);
		// Slots 23 to 27 are five identical 4,2 aircraft.
		cards[24]=new Ammo(context,R.drawable.f14,R.drawable.cartaf14,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 4, 2, true,false, false,unused, false, true, 1.5f, cellWidth,24);
		cards[25]=new Ammo(context,R.drawable.f14,R.drawable.cartaf14,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 4, 2, true,false,false, unused, false, true, 1.5f, cellWidth,25);
		cards[26]=new Ammo(context,R.drawable.f14,R.drawable.cartaf14,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 4, 2, true,false,false, unused, false, true, 1.5f, cellWidth,26);
		cards[27]=new Ammo(context,R.drawable.f14,R.drawable.cartaf14,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 4, 2, true,false,false, unused, false, true, 1.5f, cellWidth,27);
		//barco 2x1
		//28 barco
		if(player)
			cards[28]=new Unit(context, R.drawable.barco2,R.drawable.cartabarco2,R.drawable.cartabarco2touch, unused, R.drawable.barco2,R.drawable.barco2g,R.drawable.barco2dead, unused, 2, 1 , R.drawable.barco21, R.drawable.barco22, true, 1f, cellWidth,28);
		else
			cards[28]=new Unit(context, R.drawable.barcom2,R.drawable.cartabarco2enem,R.drawable.cartabarco2enemtouch, unused, R.drawable.barcom2,R.drawable.barcom2g,R.drawable.barcom2dead, unused, 2, 1 , R.drawable.barcom21, R.drawable.barcom22, true, 1f, cellWidth,28);

		//29,30 catalejos
		cards[29]=new Telescope(context,  R.drawable.cartacatalejo, R.drawable.cartacatalejo, R.drawable.selectedtelescope, unused, 1, cellWidth,29);
		// Two Telescopes at 29 and 30, present at every level.
		cards[30]=new Telescope(context,  R.drawable.cartacatalejo, R.drawable.cartacatalejo, R.drawable.selectedtelescope, unused, 1, cellWidth,30);

		//misiles 2 y 3
		cards[31]=new Ammo(context,R.drawable.misil2,R.drawable.cartamisil2,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 2, 2, false, false,false, unused, false,false, 1.4f, cellWidth,31);
		// Two 2,2 missiles at 31 and 32, then two 3,3 missiles at 34 and 35.
		cards[32]=new Ammo(context,R.drawable.misil2,R.drawable.cartamisil2,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 2, 2, false, false,false, unused, false,false, 1.4f, cellWidth,32);
		cards[33]=new Ammo(context,R.drawable.misil2,R.drawable.cartamisil2,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 2, 2, false, false,false, unused, false,false, 1.4f, cellWidth,33);
		cards[34]=new Ammo(context,R.drawable.misil3,R.drawable.cartamisil3,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 3, 3, false, false,false, unused, false,false, 1.9f, cellWidth,34);
		cards[35]=new Ammo(context,R.drawable.misil3,R.drawable.cartamisil3,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 3, 3, false, false,false, unused, false,false, 1.9f, cellWidth,35);

		// Slots 36 to 46 depend on level. At level 2 or more they hold four 9,6 bombers and seven
		// missiles with the second boolean set; below that they hold a mix of plain Ammo, a
		// Telescope and a board-wide card.
		if(level>=2)
		{
			//NUEVAS
			cards[36]=new Ammo(context,R.drawable.bombarderojunker,R.drawable.cartabombarderojunker,R.drawable.selectedammo,R.drawable.explosion, 140, R.raw.avionjunker, R.raw.explosionmulti, 9, 6, true,true,false, unused, false,true, 2.5f, cellWidth,36);
			// Copies of slot 36 at 37 to 39, all with the first two booleans set.
			cards[37]=new Ammo(context,R.drawable.bombarderojunker,R.drawable.cartabombarderojunker,R.drawable.selectedammo,R.drawable.explosion, 140, R.raw.avionjunker, R.raw.explosionmulti, 9, 6, true,true,false, unused, false,true, 2.5f, cellWidth,37);
			cards[38]=new Ammo(context,R.drawable.bombarderojunker,R.drawable.cartabombarderojunker,R.drawable.selectedammo,R.drawable.explosion, 140, R.raw.avionjunker, R.raw.explosionmulti, 9, 6, true,true,false, unused, false,true, 2.5f, cellWidth,38);
			cards[39]=new Ammo(context,R.drawable.bombarderojunker,R.drawable.cartabombarderojunker,R.drawable.selectedammo,R.drawable.explosion, 140, R.raw.avionjunker, R.raw.explosionmulti, 9, 6, true,true,false, unused, false,true, 2.5f, cellWidth,39);
			//misiles antiescudo
			cards[40]=new Ammo(context,R.drawable.misilantiescudo,R.drawable.cartamisilantiescudo,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 1,1, false,true, false, unused, false, false, 0.7f, cellWidth,40);
			// Four 1,1 missiles with the second boolean set fill slots 40 to 43, followed by three
			// 2,2 ones at 44 to 46.
			cards[41]=new Ammo(context,R.drawable.misilantiescudo,R.drawable.cartamisilantiescudo,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 1,1, false,true, false, unused, false, false, 0.7f, cellWidth,41);
			cards[42]=new Ammo(context,R.drawable.misilantiescudo,R.drawable.cartamisilantiescudo,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 1,1, false,true, false, unused, false, false, 0.7f, cellWidth,42);
			cards[43]=new Ammo(context,R.drawable.misilantiescudo,R.drawable.cartamisilantiescudo,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 1,1, false,true, false, unused, false, false, 0.7f, cellWidth,43);
			cards[44]=new Ammo(context,R.drawable.misilantiescudo2,R.drawable.cartamisilantiescudo2,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 2,2, false,true, false, unused, false, false, 1.5f, cellWidth,44);
			cards[45]=new Ammo(context,R.drawable.misilantiescudo2,R.drawable.cartamisilantiescudo2,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 2,2, false,true, false, unused, false, false, 1.5f, cellWidth,45);
			cards[46]=new Ammo(context,R.drawable.misilantiescudo2,R.drawable.cartamisilantiescudo2,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 2,2, false,true, false, unused, false, false, 1.5f, cellWidth,46);
			
		}
		else //nivel 1
		{
			// Level-1 slots 36 to 46: one card of each common kind, plus a second 4,2 aircraft and
			// a second 3,3 missile.
			cards[36]=new Ammo(context,R.drawable.misil,R.drawable.cartamisil,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,36);
			cards[37]=new Ammo(context,R.drawable.torpedo,R.drawable.cartatorpedo,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.sonar, R.raw.explosionshort, 1, 1, false, false,false, unused, false,false, 0.7f, cellWidth,37);
			cards[38]=new Ammo(context,R.drawable.bombarderob2,R.drawable.cartabombarderob2,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 9, 4, true,false,false, unused, false, true, 1.9f, cellWidth,38);
			cards[39]=new Ammo(context,R.drawable.misil2,R.drawable.cartamisil2,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 2, 2, false, false,false, unused, false,false, 1.4f, cellWidth,39);
			cards[40]=new Ammo(context,R.drawable.misil3,R.drawable.cartamisil3,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 3, 3, false, false,false, unused, false,false, 1.9f, cellWidth,40);
			cards[41]=new Ammo(context,R.drawable.f14,R.drawable.cartaf14,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 4, 2, true,false,false, unused, false, true, 1.5f, cellWidth,41);
			cards[42]=new Ammo(context,R.drawable.f14,R.drawable.cartaf14,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 4, 2, true,false,false, unused, false, true, 1.5f, cellWidth,42);

			// At level 1 this third Telescope joins slots 29 and 30.
			cards[43]=new Telescope(context,  R.drawable.cartacatalejo, R.drawable.cartacatalejo, R.drawable.selectedtelescope, unused, 1, cellWidth,43);

			// This board-wide card exists only at level 1 and adds to the copies at 47 to 49.
			cards[44]=new Ammo(context,R.drawable.lanzadera,R.drawable.cartalanzadera,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.misil, R.raw.explosionmulti, b.getNumberOfXCells(), b.getNumberOfXCells(), false,false,true,  unused, false, false, 24f, cellWidth,44);
			cards[45]=new Ammo(context,R.drawable.misil3,R.drawable.cartamisil3,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 3, 3, false, false,false, unused, false,false, 1.9f, cellWidth,45);
			cards[46]=new Ammo(context,R.drawable.bombarderob2,R.drawable.cartabombarderob2,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 9, 4, true,false,false, unused, false, true, 1.9f, cellWidth,46);
		}
		
		
		//47 -- 49 lanzaderas
		cards[47]=new Ammo(context,R.drawable.lanzadera,R.drawable.cartalanzadera,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.misil, R.raw.explosionmulti, b.getNumberOfXCells(), b.getNumberOfXCells(), false,false,true,  unused, false, false, 24f, cellWidth,47);
		// Three board-wide copies at 47 to 49 at every level; each reads the board's column count
		// at construction.
		cards[48]=new Ammo(context,R.drawable.lanzadera,R.drawable.cartalanzadera,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.misil, R.raw.explosionmulti, b.getNumberOfXCells(), b.getNumberOfXCells(), false,false,true,  unused, false, false, 24f, cellWidth,48);
		cards[49]=new Ammo(context,R.drawable.lanzadera,R.drawable.cartalanzadera,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.misil, R.raw.explosionmulti, b.getNumberOfXCells(), b.getNumberOfXCells(), false,false,true,  unused, false, false, 24f, cellWidth,49);
	}
	
	
	/**
	 * Fills the 29-slot ocean layout used for mode 1. Slots 7–8 and 22–26 depend on level and slot
	 * 17 on the player flag; all other slots are the same at any level, so the count and the
	 * ship's index never change. At level 1 there are three board-wide cards (24, 27, 28) and two
	 * Telescopes (18, 23). At level 2 or more these drop to two and one, and two Shields appear at
	 * 7 and 8.
	 */
	private void loadOceanCards(boolean player, Board b, int level)
	{
		// 29 slots, indexes 0 to 28, every one assigned below at any level.
		cards=new Card[29];
		// This single Point is shared by every card in the deck.
		Point unused=new Point();
		unused.x=0;
		unused.y=0;
		
		//misiles 1 x 3
		cards[0]=new Ammo(context,R.drawable.misil,R.drawable.cartamisil,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,0);
		// Repeated prototypes raise a kind's draw share: three 1,1 missiles in 29 slots give about
		// 3 × 3.51% ≈ 10.5% per draw.
		cards[1]=new Ammo(context,R.drawable.misil,R.drawable.cartamisil,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,1);
		cards[2]=new Ammo(context,R.drawable.misil,R.drawable.cartamisil,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,2);
		//torpedos 1 x 3 + 1 x 1 = 4
		cards[3]=new Ammo(context,R.drawable.torpedo,R.drawable.cartatorpedo,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.sonar, R.raw.explosionshort, 1, 1, false, false,false, unused, false,false, 0.7f, cellWidth,3);
		// Slots 3 to 5 are three identical 1,1 torpedoes; slot 6 is the only 2,2 torpedo.
		cards[4]=new Ammo(context,R.drawable.torpedo,R.drawable.cartatorpedo,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.sonar, R.raw.explosionshort, 1, 1, false, false,false, unused, false,false, 0.7f, cellWidth,4);
		cards[5]=new Ammo(context,R.drawable.torpedo,R.drawable.cartatorpedo,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.sonar, R.raw.explosionshort, 1, 1, false, false,false, unused, false,false, 0.7f, cellWidth,5);
		// Only the sizes and float differ from the 1,1 torpedoes: 2,2 and 1.4.
		cards[6]=new Ammo(context,R.drawable.torpedo2,R.drawable.cartatorpedo2,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.sonar, R.raw.explosionshort, 2, 2, false, false,false, unused, false,false, 1.4f, cellWidth,6);
		//shield o torpedo + bomb
		if(level>=2)
		{
			//NUEVAS
			cards[7]=new Shield(context,  R.drawable.shield, R.drawable.cartashield, R.drawable.selectedshield, unused, 1, cellWidth,7);
			// The two Shields replace a torpedo and a 9,4 bomber, so lower levels end up with one
			// more of each of those.
			cards[8]=new Shield(context,  R.drawable.shield, R.drawable.cartashield, R.drawable.selectedshield, unused, 1, cellWidth,8);
		}
		else //nivel 1 no hay escudos
		{
			// Level-1 slot 7 matches slots 3 to 5 apart from the last argument, giving four 1,1
			// torpedoes.
			cards[7]=new Ammo(context,R.drawable.torpedo,R.drawable.cartatorpedo,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.sonar, R.raw.explosionshort, 1, 1, false, false,false, unused, false,false, 0.7f, cellWidth,7);
			// Level-1 slot 8 makes three 9,4 bombers together with slots 12 and 13.
			cards[8]=new Ammo(context,R.drawable.bombarderob2,R.drawable.cartabombarderob2,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 9, 4, true,false,false, unused, false, true, 1.9f, cellWidth,8);
		}
		//medkit 3x1
		cards[9]=new MedKit(context,  R.drawable.cartamedkitstatic, R.drawable.cartamedkitstatic, R.drawable.selectedmedkitstatic, unused, 1, false,1f, cellWidth,9);
		// One static MedKit at 9 and two dynamic ones at 10 and 11, the same at every level.
		cards[10]=new MedKit(context,  R.drawable.cartamedkitdynamic, R.drawable.cartamedkitdynamic, R.drawable.selectedmedkit, unused, 1, true, 1f, cellWidth,10);
		cards[11]=new MedKit(context,  R.drawable.cartamedkitdynamic, R.drawable.cartamedkitdynamic, R.drawable.selectedmedkit, unused, 1, true, 1f, cellWidth,11);
		//bombardero x2
		cards[12]=new Ammo(context,R.drawable.bombarderob2,R.drawable.cartabombarderob2,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 9, 4, true,false,false, unused, false, true, 1.9f, cellWidth,12);
		// Two 9,4 bombers at 12 and 13 at every level.
		cards[13]=new Ammo(context,R.drawable.bombarderob2,R.drawable.cartabombarderob2,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 9, 4, true,false,false, unused, false, true, 1.9f, cellWidth,13);
		//cazas x3
		cards[14]=new Ammo(context,R.drawable.f14,R.drawable.cartaf14,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 4, 2, true,false,false, unused, false, true, 1.5f, cellWidth,14);
		// Three 4,2 aircraft at 14 to 16, with a fourth at slot 22 below level 2.
		cards[15]=new Ammo(context,R.drawable.f14,R.drawable.cartaf14,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 4, 2, true,false,false, unused, false, true, 1.5f, cellWidth,15);
		cards[16]=new Ammo(context,R.drawable.f14,R.drawable.cartaf14,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 4, 2, true,false,false, unused, false, true, 1.5f, cellWidth,16);

		//barco
		if(player)
			cards[17]=new Unit(context, R.drawable.barco2,R.drawable.cartabarco2,R.drawable.cartabarco2touch, unused, R.drawable.barco2,R.drawable.barco2g,R.drawable.barco2dead, unused, 2, 1 , R.drawable.barco21, R.drawable.barco22, true, 1f, cellWidth,17);
		else
			cards[17]=new Unit(context, R.drawable.barcom2,R.drawable.cartabarco2enem,R.drawable.cartabarco2enemtouch, unused, R.drawable.barcom2,R.drawable.barcom2g,R.drawable.barcom2dead, unused, 2, 1 , R.drawable.barcom21, R.drawable.barcom22, true, 1f, cellWidth,17);

		//catalejo
		cards[18]=new Telescope(context,  R.drawable.cartacatalejo, R.drawable.cartacatalejo, R.drawable.selectedtelescope, unused, 1, cellWidth,18);
		//2 misiles 2
		cards[19]=new Ammo(context,R.drawable.misil2,R.drawable.cartamisil2,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 2, 2, false, false,false, unused, false,false, 1.4f, cellWidth,19);
		// Two 2,2 missiles at 19 and 20 and one 3,3 missile at 21, with a second 3,3 at slot 25
		// below level 2.
		cards[20]=new Ammo(context,R.drawable.misil2,R.drawable.cartamisil2,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 2, 2, false, false,false, unused, false,false, 1.4f, cellWidth,20);
		//1 misil 3
		cards[21]=new Ammo(context,R.drawable.misil3,R.drawable.cartamisil3,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 3, 3, false, false,false, unused, false,false, 1.9f, cellWidth,21);
				
		// Level 2 or more fills slots 22 to 26 with five Ammo that all have the second boolean
		// set: two 9,6 bombers, two 1,1 missiles and one 2,2 missile.
		if(level>=2)
		{
			//2 bombardero JUNKER
			cards[22]=new Ammo(context,R.drawable.bombarderojunker,R.drawable.cartabombarderojunker,R.drawable.selectedammo,R.drawable.explosion, 140, R.raw.avionjunker, R.raw.explosionmulti, 9, 6, true,true,false, unused, false,true, 2.5f, cellWidth,22);
			// Identical to slot 22 apart from the last argument.
			cards[23]=new Ammo(context,R.drawable.bombarderojunker,R.drawable.cartabombarderojunker,R.drawable.selectedammo,R.drawable.explosion, 140, R.raw.avionjunker, R.raw.explosionmulti, 9, 6, true,true,false, unused, false,true, 2.5f, cellWidth,23);
			//2 misiles antiescudo
			cards[24]=new Ammo(context,R.drawable.misilantiescudo,R.drawable.cartamisilantiescudo,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 1,1, false,true, false, unused, false, false, 0.7f, cellWidth,24);
			// The two 1,1 missiles at 24 and 25 with the second boolean set are followed by one
			// 2,2 at 26.
			cards[25]=new Ammo(context,R.drawable.misilantiescudo,R.drawable.cartamisilantiescudo,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 1,1, false,true, false, unused, false, false, 0.7f, cellWidth,25);
			//1 misil antiescudo 2
			cards[26]=new Ammo(context,R.drawable.misilantiescudo2,R.drawable.cartamisilantiescudo2,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 2,2, false,true, false, unused, false, false, 1.5f, cellWidth,26);
		}
		else //nivel 1 no hay bombarderos especiales
		{
			// Below level 2, slot 22 is a fourth 4,2 aircraft and slots 23 to 26 hold the
			// Telescope, board-wide card, 3,3 missile and bomber named in the comment below.
			cards[22]=new Ammo(context,R.drawable.f14,R.drawable.cartaf14,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 4, 2, true,false,false, unused, false, true, 1.5f, cellWidth,22);
			//1 catalejo + 1 lanzadera + 1 misil 3 + 1 bombardero
			cards[23]=new Telescope(context,  R.drawable.cartacatalejo, R.drawable.cartacatalejo, R.drawable.selectedtelescope, unused, 1, cellWidth,23);
			// With slots 27 and 28 this makes three board-wide cards at level 1, about 3 × 3.51% ≈
			// 10.5% per draw against about 7.0% for two at higher levels.
			cards[24]=new Ammo(context,R.drawable.lanzadera,R.drawable.cartalanzadera,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.misil, R.raw.explosionmulti, b.getNumberOfXCells(), b.getNumberOfXCells(), false,false,true,  unused, false, false, 24f, cellWidth,24);
			// Identical to slot 21 apart from the last argument.
			cards[25]=new Ammo(context,R.drawable.misil3,R.drawable.cartamisil3,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 3, 3, false, false,false, unused, false,false, 1.9f, cellWidth,25);
			// Identical to slots 12 and 13 apart from the last argument.
			cards[26]=new Ammo(context,R.drawable.bombarderob2,R.drawable.cartabombarderob2,R.drawable.selectedammo,R.drawable.explosion, 120, R.raw.avion, R.raw.explosionshort, 9, 4, true,false,false, unused, false, true, 1.9f, cellWidth,26);
		}
		
		//2 lanzaderas
		cards[27]=new Ammo(context,R.drawable.lanzadera,R.drawable.cartalanzadera,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.misil, R.raw.explosionmulti, b.getNumberOfXCells(), b.getNumberOfXCells(), false,false,true,  unused, false, false, 24f, cellWidth,27);
		// The two board-wide cards at 27 and 28 are present at every level. Both take their
		// size-like ints from the board passed to the loader.
		cards[28]=new Ammo(context,R.drawable.lanzadera,R.drawable.cartalanzadera,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.misil, R.raw.explosionmulti, b.getNumberOfXCells(), b.getNumberOfXCells(), false,false,true,  unused, false, false, 24f, cellWidth,28);
	}
	
	
	/**
	 * Fills a 51-slot pirate layout with repeated copies per kind. Its groups are the ones
	 * fromNumberToCard collapses into the 17-slot pirate layout. All 51 slots are assigned, the
	 * ship sits at 30, and slot 17, the one getRandomCard weakens, holds a 3,3 cannonball here.
	 */
	private void loadPirateCardsOLD(boolean player, Board b, int level)
	{
		// 51 slots, indexes 0 to 50, each assigned below at any level.
		cards=new Card[51];
		Point unused=new Point();
		unused.x=0;
		unused.y=0;
	
		//00-07 botes
		//balas 08 -- 18
		cards[0]=new Ammo(context,R.drawable.bote,R.drawable.pcartaabordaje,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,0);
		// Slots 0 to 4 are five identical 1,1 boats using the piratasshoot and piratasbomb sounds
		// and 180.
		cards[1]=new Ammo(context,R.drawable.bote,R.drawable.pcartaabordaje,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,1);
		cards[2]=new Ammo(context,R.drawable.bote,R.drawable.pcartaabordaje,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,2);
		cards[3]=new Ammo(context,R.drawable.bote,R.drawable.pcartaabordaje,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,3);
		cards[4]=new Ammo(context,R.drawable.bote,R.drawable.pcartaabordaje,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,4);

		// Three 2,2 boats at 5 to 7, with float 1.4.
		cards[5]=new Ammo(context,R.drawable.bote2,R.drawable.pcartaabordaje2,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 2, 2, false, false,false, unused, false, false, 1.4f, cellWidth,5);
		cards[6]=new Ammo(context,R.drawable.bote2,R.drawable.pcartaabordaje2,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 2, 2, false, false,false, unused, false, false, 1.4f, cellWidth,6);
		cards[7]=new Ammo(context,R.drawable.bote2,R.drawable.pcartaabordaje2,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 2, 2, false, false,false, unused, false, false, 1.4f, cellWidth,7);
		
		// Cannonballs use cannonshort and 100, and their float equals their size: 1f for 1,1, then
		// 2f and 3f. There are four 1,1 at 8–11, four 2,2 at 12–15 and three 3,3 at 16–18.
		cards[8]=new Ammo(context,R.drawable.bala,R.drawable.pcartacannon,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 1f, cellWidth,8);
		cards[9]=new Ammo(context,R.drawable.bala,R.drawable.pcartacannon,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 1f, cellWidth,9);
		cards[10]=new Ammo(context,R.drawable.bala,R.drawable.pcartacannon,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 1f, cellWidth,10);
		cards[11]=new Ammo(context,R.drawable.bala,R.drawable.pcartacannon,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 1f, cellWidth,11);
		// Four 2,2 cannonballs at 12 to 15.
		cards[12]=new Ammo(context,R.drawable.bala2,R.drawable.pcartacannon2,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2,2,2, false, false,false, unused, false, false, 2f, cellWidth,12);
		cards[13]=new Ammo(context,R.drawable.bala2,R.drawable.pcartacannon2,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2,2,2, false, false,false, unused, false, false, 2f, cellWidth,13);
		cards[14]=new Ammo(context,R.drawable.bala2,R.drawable.pcartacannon2,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2,2,2, false, false,false, unused, false, false, 2f, cellWidth,14);
		cards[15]=new Ammo(context,R.drawable.bala2,R.drawable.pcartacannon2,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2,2,2, false, false,false, unused, false, false, 2f, cellWidth,15);
		// Three 3,3 cannonballs at 16 to 18. Slot 17 is one of them, so the slot-17 redraw would
		// weaken a cannonball rather than the ship in this layout.
		cards[16]=new Ammo(context,R.drawable.bala3,R.drawable.pcartacannon3,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2,3,3, false, false,false, unused, false, false, 3f, cellWidth,16);
		cards[17]=new Ammo(context,R.drawable.bala3,R.drawable.pcartacannon3,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2,3,3, false, false,false, unused, false, false, 3f, cellWidth,17);
		cards[18]=new Ammo(context,R.drawable.bala3,R.drawable.pcartacannon3,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2,3,3, false, false,false, unused, false, false, 3f, cellWidth,18);
		//19 -- 22 cubos 
		cards[19]=new MedKit(context,  R.drawable.pcartacubostatic, R.drawable.pcartacubostatic, R.drawable.selectedpmedkitstatic, unused, 1, false, 1f, cellWidth,19);
		// The static bucket MedKit at 19 passes false; the three dynamic ones at 20 to 22 pass
		// true.
		cards[20]=new MedKit(context,  R.drawable.pcartacubodynamic, R.drawable.pcartacubodynamic, R.drawable.selectedpmedkit, unused, 1, true, 1f, cellWidth,20);
		cards[21]=new MedKit(context,  R.drawable.pcartacubodynamic, R.drawable.pcartacubodynamic, R.drawable.selectedpmedkit, unused, 1, true, 1f, cellWidth,21);
		cards[22]=new MedKit(context,  R.drawable.pcartacubodynamic, R.drawable.pcartacubodynamic, R.drawable.selectedpmedkit, unused, 1, true, 1f, cellWidth,22);
		
		// Level 2 or more puts three Shields at 23 to 25 and four 1,1 cannonballs with the second
		// boolean set at 26 to 29. Lower levels fill the same seven slots with plain boats and
		// cannonballs.
		if(level>=2)
		{
			//NUEVAS
			cards[23]=new Shield(context,  R.drawable.shield, R.drawable.pcartashield, R.drawable.selectedshield, unused, 1, cellWidth,23);
			// Pirate Shields use the pcartashield card image but the same shield sprite as the
			// ocean ones.
			cards[24]=new Shield(context,  R.drawable.shield, R.drawable.pcartashield, R.drawable.selectedshield, unused, 1, cellWidth,24);
			cards[25]=new Shield(context,  R.drawable.shield, R.drawable.pcartashield, R.drawable.selectedshield, unused, 1, cellWidth,25);
			
			// Compared with the plain 1,1 cannonball, these set the second boolean and pass 80
			// instead of 100.
			cards[26]=new Ammo(context,R.drawable.balafuego,R.drawable.pcartacannonfuego,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.cannonshort, R.raw.explosion2, 1, 1, false, true,false, unused, false, false, 1.0f, cellWidth,26);
			cards[27]=new Ammo(context,R.drawable.balafuego,R.drawable.pcartacannonfuego,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.cannonshort, R.raw.explosion2, 1, 1, false, true,false, unused, false, false, 1.0f, cellWidth,27);
			cards[28]=new Ammo(context,R.drawable.balafuego,R.drawable.pcartacannonfuego,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.cannonshort, R.raw.explosion2, 1, 1, false, true,false, unused, false, false, 1.0f, cellWidth,28);
			cards[29]=new Ammo(context,R.drawable.balafuego,R.drawable.pcartacannonfuego,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.cannonshort, R.raw.explosion2, 1, 1, false, true,false, unused, false, false, 1.0f, cellWidth,29);
		}
		else //en lugar de escudos y balas de fuego, botes y balas normales
		{
			// Level-1 slots 23 to 29 hold one 1,1 boat, one 2,2 boat, two 1,1 cannonballs, two 2,2
			// cannonballs and one 3,3 cannonball.
			cards[23]=new Ammo(context,R.drawable.bote,R.drawable.pcartaabordaje,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,23);
			cards[24]=new Ammo(context,R.drawable.bote2,R.drawable.pcartaabordaje2,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 2, 2, false, false,false, unused, false, false,1.4f, cellWidth,24);
			cards[25]=new Ammo(context,R.drawable.bala,R.drawable.pcartacannon,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 1f, cellWidth,25);
			cards[26]=new Ammo(context,R.drawable.bala2,R.drawable.pcartacannon2,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2,2,2, false, false,false, unused, false, false, 2f, cellWidth,26);
			cards[27]=new Ammo(context,R.drawable.bala,R.drawable.pcartacannon,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 1f, cellWidth,27);
			cards[28]=new Ammo(context,R.drawable.bala2,R.drawable.pcartacannon2,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2,2,2, false, false,false, unused, false, false, 2f, cellWidth,28);
			cards[29]=new Ammo(context,R.drawable.bala3,R.drawable.pcartacannon3,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2,3,3, false, false,false, unused, false, false, 3f, cellWidth,29);
		}
		//30 barco
		if(player)
			cards[30]=new Unit(context, R.drawable.pbarco2,R.drawable.pcartabarco2,R.drawable.pcartabarco2touch, unused, R.drawable.pbarco2,R.drawable.pbarco2g,R.drawable.pbarco2dead, unused, 2, 1 , R.drawable.pbarco21, R.drawable.pbarco22, true, 1f, cellWidth,30);
		else
			cards[30]=new Unit(context,R.drawable.pbarcom2, R.drawable.pcartabarco2enem,R.drawable.pcartabarco2enemtouch, unused, R.drawable.pbarcom2,R.drawable.pbarcom2g,R.drawable.pbarcom2dead, unused, 2, 1, R.drawable.pbarcom21, R.drawable.pbarcom22, true, 1f, cellWidth,30);
			
		// Slots 31 to 33 hold three 2,2 Ammo with the second boolean set at level 2 or more;
		// otherwise a 1,1 boat, a 2,2 boat and a 3,3 cannonball.
		if(level>=2)
		{
			// These use the misil launch sound and 80, unlike the plain cannonballs' cannonshort
			// and 100.
			cards[31]=new Ammo(context,R.drawable.bala2fuego,R.drawable.pcartacannonfuego2,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 2, 2, false, true,false, unused, false, false, 2f, cellWidth,31);
			cards[32]=new Ammo(context,R.drawable.bala2fuego,R.drawable.pcartacannonfuego2,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 2, 2, false, true,false, unused, false, false, 2f, cellWidth,32);
			cards[33]=new Ammo(context,R.drawable.bala2fuego,R.drawable.pcartacannonfuego2,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 2, 2, false, true,false, unused, false, false, 2f, cellWidth,33);
		}
		else //en lugar de balas dobles de fuego, botes y una bala triple
		{
			// Identical to slot 0 apart from the last argument.
			cards[31]=new Ammo(context,R.drawable.bote,R.drawable.pcartaabordaje,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,31);
			cards[32]=new Ammo(context,R.drawable.bote2,R.drawable.pcartaabordaje2,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 2, 2, false, false,false, unused, false, false,1.4f, cellWidth,32);
			cards[33]=new Ammo(context,R.drawable.bala3,R.drawable.pcartacannon3,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2,3,3, false, false,false, unused, false, false, 3f, cellWidth,33);
		}
		
		// Catapult Ammo set both booleans after the Point to true, pass 9 with 4 (float 2f) or 9
		// with 6 (float 3f), and use silbido1 with 140. Four 9,4 sit at 34 to 37 and two 9,6 at 38
		// and 39, at every level.
		cards[34]=new Ammo(context,R.drawable.bala4cat,R.drawable.pcartacatapulta3,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 4, false, false,false, unused, true, true, 2f, cellWidth,34);
		cards[35]=new Ammo(context,R.drawable.bala4cat,R.drawable.pcartacatapulta3,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 4, false, false,false, unused, true, true, 2f, cellWidth,35);
		cards[36]=new Ammo(context,R.drawable.bala4cat,R.drawable.pcartacatapulta3,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 4, false, false,false, unused, true, true, 2f, cellWidth,36);
		cards[37]=new Ammo(context,R.drawable.bala4cat,R.drawable.pcartacatapulta3,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 4, false, false,false, unused, true, true, 2f, cellWidth,37);

		// Same as the 9,4 catapults except for the 6, the float 3f and the card images.
		cards[38]=new Ammo(context,R.drawable.bala6cat,R.drawable.pcartacatapulta5,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 6, false, false,false, unused, true, true, 3f, cellWidth,38);
		cards[39]=new Ammo(context,R.drawable.bala6cat,R.drawable.pcartacatapulta5,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 6, false, false,false, unused, true, true, 3f, cellWidth,39);
		
		//NIVEL 2: 40--44 bastardooos de FUEGO 4 y 6	
		if(level>=2)
		{
			// At level 2 or more, slots 40 to 44 copy the catapults above but set the second
			// boolean and switch to the explosionmulti sound.
			cards[40]=new Ammo(context,R.drawable.bala4catfuego,R.drawable.pcartacatapulta3fuego,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionmulti, 9, 4, false, true,false, unused, true, true, 2f, cellWidth,40);
			cards[41]=new Ammo(context,R.drawable.bala4catfuego,R.drawable.pcartacatapulta3fuego,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionmulti, 9, 4, false, true,false, unused, true, true, 2f, cellWidth,41);
			cards[42]=new Ammo(context,R.drawable.bala4catfuego,R.drawable.pcartacatapulta3fuego,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionmulti, 9, 4, false, true,false, unused, true, true, 2f, cellWidth,42);
	
			// Two 9,6 catapults with the second boolean set at 43 and 44.
			cards[43]=new Ammo(context,R.drawable.bala6catfuego,R.drawable.pcartacatapulta5fuego,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionmulti, 9, 6, false, true,false, unused, true, true, 3f, cellWidth,43);
			cards[44]=new Ammo(context,R.drawable.bala6catfuego,R.drawable.pcartacatapulta5fuego,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionmulti, 9, 6, false, true,false, unused, true, true, 3f, cellWidth,44);
	
		}
		else //en lugar de bastardooos de FUEGO 4 y 6 se ponen tres bastardos 4 y dos 6 (menos potentes pero bastardos)
		{
			// Below level 2, slots 40 to 44 repeat the plain catapults: three 9,4 and two 9,6.
			cards[40]=new Ammo(context,R.drawable.bala4cat,R.drawable.pcartacatapulta3,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 4, false, false,false, unused, true, true, 2f, cellWidth,40);
			cards[41]=new Ammo(context,R.drawable.bala4cat,R.drawable.pcartacatapulta3,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 4, false, false,false, unused, true, true, 2f, cellWidth,41);
			cards[42]=new Ammo(context,R.drawable.bala4cat,R.drawable.pcartacatapulta3,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 4, false, false,false, unused, true, true, 2f, cellWidth,42);

			cards[43]=new Ammo(context,R.drawable.bala6cat,R.drawable.pcartacatapulta5,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 6, false, false,false, unused, true, true, 3f, cellWidth,43);
			cards[44]=new Ammo(context,R.drawable.bala6cat,R.drawable.pcartacatapulta5,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 6, false, false,false, unused, true, true, 3f, cellWidth,44);

		}		
		//2 catalejos
		cards[45]=new Telescope(context,  R.drawable.pcartacatalejo, R.drawable.pcartacatalejo, R.drawable.selectedtelescope, unused, 1, cellWidth,45);
		// Two Telescopes at 45 and 46, both using the pirate card image.
		cards[46]=new Telescope(context,  R.drawable.pcartacatalejo, R.drawable.pcartacatalejo, R.drawable.selectedtelescope, unused, 1, cellWidth,46);

		//4 lanzaderas
		cards[47]=new Ammo(context,R.drawable.lanzaderabalas,R.drawable.pcartacannonmulti,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.cannonfuerte, R.raw.explosionmulti, b.getNumberOfXCells(), b.getNumberOfXCells(), false,false,true,  unused, false, false, 24f, cellWidth,47);
		// Slots 47 to 50 are four board-wide cards. They use the cannonfuerte sound and the
		// lanzaderabalas sprite but the same ints, booleans and 24f float as the ocean ones.
		cards[48]=new Ammo(context,R.drawable.lanzaderabalas,R.drawable.pcartacannonmulti,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.cannonfuerte, R.raw.explosionmulti, b.getNumberOfXCells(), b.getNumberOfXCells(), false,false,true,  unused, false, false, 24f, cellWidth,48);
		cards[49]=new Ammo(context,R.drawable.lanzaderabalas,R.drawable.pcartacannonmulti,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.cannonfuerte, R.raw.explosionmulti, b.getNumberOfXCells(), b.getNumberOfXCells(), false,false,true,  unused, false, false, 24f, cellWidth,49);
		//cargo el valor 50 poniendo una nueva lanzadera
		cards[50]=new Ammo(context,R.drawable.lanzaderabalas,R.drawable.pcartacannonmulti,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.cannonfuerte, R.raw.explosionmulti, b.getNumberOfXCells(), b.getNumberOfXCells(), false,false,true,  unused, false, false, 24f, cellWidth,50);
		
	}
	
	
	/**
	 * Fills the 29-slot pirate layout used for mode 2, with the ship at 17 as in the ocean layout.
	 * At level 2 or more, nine slots change: Shields at 13 and 14, and seven Ammo with the second
	 * boolean set at 15, 16, 18, 19 and 23 to 25. Below level 2 those slots get plain boats,
	 * cannonballs and catapults, so the count and the ship's index stay fixed.
	 */
	private void loadPirateCards(boolean player, Board b, int level)
	{
		// 29 slots, indexes 0 to 28, every one assigned below at any level.
		cards=new Card[29];
		Point unused=new Point();
		unused.x=0;
		unused.y=0;
	
		//botes y balas 1/2/3
		cards[0]=new Ammo(context,R.drawable.bote,R.drawable.pcartaabordaje,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,0);
		// Three 1,1 boats at 0 to 2 and two 2,2 boats at 3 and 4, the same at every level.
		cards[1]=new Ammo(context,R.drawable.bote,R.drawable.pcartaabordaje,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,1);
		cards[2]=new Ammo(context,R.drawable.bote,R.drawable.pcartaabordaje,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,2);
		cards[3]=new Ammo(context,R.drawable.bote2,R.drawable.pcartaabordaje2,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 2, 2, false, false,false, unused, false, false, 1.4f, cellWidth,3);
		cards[4]=new Ammo(context,R.drawable.bote2,R.drawable.pcartaabordaje2,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 2, 2, false, false,false, unused, false, false, 1.4f, cellWidth,4);
		
		// Two 1,1 cannonballs at 5 and 6, two 2,2 at 7 and 8, and one 3,3 at 9. Each float equals
		// its size.
		cards[5]=new Ammo(context,R.drawable.bala,R.drawable.pcartacannon,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 1f, cellWidth,5);
		cards[6]=new Ammo(context,R.drawable.bala,R.drawable.pcartacannon,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 1f, cellWidth,6);	
		cards[7]=new Ammo(context,R.drawable.bala2,R.drawable.pcartacannon2,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2,2,2, false, false,false, unused, false, false, 2f, cellWidth,7);
		cards[8]=new Ammo(context,R.drawable.bala2,R.drawable.pcartacannon2,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2,2,2, false, false,false, unused, false, false, 2f, cellWidth,8);
		cards[9]=new Ammo(context,R.drawable.bala3,R.drawable.pcartacannon3,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2,3,3, false, false,false, unused, false, false, 3f, cellWidth,9);
		
		//cubos
		cards[10]=new MedKit(context,  R.drawable.pcartacubostatic, R.drawable.pcartacubostatic, R.drawable.selectedpmedkitstatic, unused, 1, false, 1f, cellWidth,10);
		// One static bucket at 10 passing false and two dynamic ones at 11 and 12 passing true.
		cards[11]=new MedKit(context,  R.drawable.pcartacubodynamic, R.drawable.pcartacubodynamic, R.drawable.selectedpmedkit, unused, 1, true, 1f, cellWidth,11);
		cards[12]=new MedKit(context,  R.drawable.pcartacubodynamic, R.drawable.pcartacubodynamic, R.drawable.selectedpmedkit, unused, 1, true, 1f, cellWidth,12);
		//2 escudos y 2 balas de fuego
		if(level>=2)
		{
			// The two Shields and the two Ammo with the second boolean set that follow occupy
			// slots 13 to 16 only at level 2 or more.
			cards[13]=new Shield(context,  R.drawable.shield, R.drawable.pcartashield, R.drawable.selectedshield, unused, 1, cellWidth,13);
			cards[14]=new Shield(context,  R.drawable.shield, R.drawable.pcartashield, R.drawable.selectedshield, unused, 1, cellWidth,14);
			
			// Identical 1,1 Ammo with the second boolean set at 15 and 16, using 80 and the
			// cannonshort sound.
			cards[15]=new Ammo(context,R.drawable.balafuego,R.drawable.pcartacannonfuego,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.cannonshort, R.raw.explosion2, 1, 1, false, true,false, unused, false, false, 1.0f, cellWidth,15);
			cards[16]=new Ammo(context,R.drawable.balafuego,R.drawable.pcartacannonfuego,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.cannonshort, R.raw.explosion2, 1, 1, false, true,false, unused, false, false, 1.0f, cellWidth,16);	
		}
		else //en lugar de escudos y balas de fuego, balas normales
		{
			// Below level 2, slots 13 to 16 become one 2,2 boat and one cannonball of each size 1,
			// 2 and 3.
			cards[13]=new Ammo(context,R.drawable.bote2,R.drawable.pcartaabordaje2,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 2, 2, false, false,false, unused, false, false,1.4f, cellWidth,13);
			cards[14]=new Ammo(context,R.drawable.bala,R.drawable.pcartacannon,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 1f, cellWidth,14);
			cards[15]=new Ammo(context,R.drawable.bala2,R.drawable.pcartacannon2,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2,2,2, false, false,false, unused, false, false, 2f, cellWidth,15);
			cards[16]=new Ammo(context,R.drawable.bala3,R.drawable.pcartacannon3,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2,3,3, false, false,false, unused, false, false, 3f, cellWidth,16);
		}
		//17 barco
		if(player)
			cards[17]=new Unit(context, R.drawable.pbarco2,R.drawable.pcartabarco2,R.drawable.pcartabarco2touch, unused, R.drawable.pbarco2,R.drawable.pbarco2g,R.drawable.pbarco2dead, unused, 2, 1 , R.drawable.pbarco21, R.drawable.pbarco22, true, 1f, cellWidth,17);
		else
			cards[17]=new Unit(context,R.drawable.pbarcom2, R.drawable.pcartabarco2enem,R.drawable.pcartabarco2enemtouch, unused, R.drawable.pbarcom2,R.drawable.pbarcom2g,R.drawable.pbarcom2dead, unused, 2, 1, R.drawable.pbarcom21, R.drawable.pbarcom22, true, 1f, cellWidth,17);
			
		//2 balas dobles de fuego = multiple
		if(level>=2)
		{
			// Two 2,2 Ammo with the second boolean set at 18 and 19. They use the misil sound and
			// 80, unlike the plain cannonballs.
			cards[18]=new Ammo(context,R.drawable.bala2fuego,R.drawable.pcartacannonfuego2,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 2, 2, false, true,false, unused, false, false, 2f, cellWidth,18);
			cards[19]=new Ammo(context,R.drawable.bala2fuego,R.drawable.pcartacannonfuego2,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 2, 2, false, true,false, unused, false, false, 2f, cellWidth,19);
		}
		else //se sustituyen por cortos
		{
			// Below level 2, slot 18 is a third 2,2 boat and slot 19 a second 3,3 cannonball.
			cards[18]=new Ammo(context,R.drawable.bote2,R.drawable.pcartaabordaje2,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 2, 2, false, false,false, unused, false, false,1.4f, cellWidth,18);
			cards[19]=new Ammo(context,R.drawable.bala3,R.drawable.pcartacannon3,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2,3,3, false, false,false, unused, false, false, 3f, cellWidth,19);
		}
		
		//3 bastardos
		cards[20]=new Ammo(context,R.drawable.bala4cat,R.drawable.pcartacatapulta3,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 4, false, false,false, unused, true, true, 2f, cellWidth,20);
		// Two 9,4 catapults at 20 and 21 and one 9,6 at 22, present at every level.
		cards[21]=new Ammo(context,R.drawable.bala4cat,R.drawable.pcartacatapulta3,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 4, false, false,false, unused, true, true, 2f, cellWidth,21);
		cards[22]=new Ammo(context,R.drawable.bala6cat,R.drawable.pcartacatapulta5,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 6, false, false,false, unused, true, true, 3f, cellWidth,22);
		
		//3 bastardos de fuego
		//NIVEL 2: bastardooos de fuego 4 y 6	
		if(level>=2)
		{
			// At level 2 or more, slots 23 to 25 repeat the catapult pattern of 20 to 22 with the
			// second boolean set and the explosionmulti sound.
			cards[23]=new Ammo(context,R.drawable.bala4catfuego,R.drawable.pcartacatapulta3fuego,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionmulti, 9, 4, false, true,false, unused, true, true, 2f, cellWidth,23);
			cards[24]=new Ammo(context,R.drawable.bala4catfuego,R.drawable.pcartacatapulta3fuego,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionmulti, 9, 4, false, true,false, unused, true, true, 2f, cellWidth,24);
			cards[25]=new Ammo(context,R.drawable.bala6catfuego,R.drawable.pcartacatapulta5fuego,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionmulti, 9, 6, false, true,false, unused, true, true, 3f, cellWidth,25);
		}
		else //se sustituyen por bastardos 4 y 6
		{
			// Below level 2, slots 23 to 25 repeat slots 20 to 22 apart from the last argument,
			// giving four 9,4 and two 9,6 catapults.
			cards[23]=new Ammo(context,R.drawable.bala4cat,R.drawable.pcartacatapulta3,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 4, false, false,false, unused, true, true, 2f, cellWidth,23);
			cards[24]=new Ammo(context,R.drawable.bala4cat,R.drawable.pcartacatapulta3,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 4, false, false,false, unused, true, true, 2f, cellWidth,24);
			cards[25]=new Ammo(context,R.drawable.bala6cat,R.drawable.pcartacatapulta5,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 6, false, false,false, unused, true, true, 3f, cellWidth,25);
		}
		//catalejo
		cards[26]=new Telescope(context,  R.drawable.pcartacatalejo, R.drawable.pcartacatalejo, R.drawable.selectedtelescope, unused, 1, cellWidth,26);
	
		//2 lanzaderas
		cards[27]=new Ammo(context,R.drawable.lanzaderabalas,R.drawable.pcartacannonmulti,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.cannonfuerte, R.raw.explosionmulti, b.getNumberOfXCells(), b.getNumberOfXCells(), false,false,true,  unused, false, false, 24f, cellWidth,27);
		// One Telescope at 26 and two board-wide cards at 27 and 28, the same at every level. Each
		// board-wide card takes its ints from the board's column count.
		cards[28]=new Ammo(context,R.drawable.lanzaderabalas,R.drawable.pcartacannonmulti,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.cannonfuerte, R.raw.explosionmulti, b.getNumberOfXCells(), b.getNumberOfXCells(), false,false,true,  unused, false, false, 24f, cellWidth,28);
		
	}
	
	
	/**
	 * Fills a 17-slot pirate layout with one prototype per kind and the ship at slot 9.
	 * fromNumberToCard's targets match this layout kind for kind at level 2 or more. Slots 7, 8,
	 * 10, 13 and 14 depend on level, and index 16 is the highest, so getRandomCard's slot-17 rule
	 * cannot fire here.
	 */
	private void loadPirateCards_(boolean player, Board b, int level)
	{
		// 17 slots, indexes 0 to 16, all assigned below.
		cards=new Card[17];
		Point unused=new Point();
		unused.x=0;
		unused.y=0;
	
		//botes y balas 1/2/3
		cards[0]=new Ammo(context,R.drawable.bote,R.drawable.pcartaabordaje,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 1, 1, false, false,false, unused, false, false, 0.7f, cellWidth,0);
		// One prototype per size: a 1,1 and a 2,2 boat at 0 and 1, then cannonballs 1,1, 2,2 and
		// 3,3 at 2 to 4.
		cards[1]=new Ammo(context,R.drawable.bote2,R.drawable.pcartaabordaje2,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 2, 2, false, false,false, unused, false, false, 1.4f, cellWidth,1);
		cards[2]=new Ammo(context,R.drawable.bala,R.drawable.pcartacannon,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 1f, cellWidth,2);
		cards[3]=new Ammo(context,R.drawable.bala2,R.drawable.pcartacannon2,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2,2,2, false, false,false, unused, false, false, 2f, cellWidth,3);
		cards[4]=new Ammo(context,R.drawable.bala3,R.drawable.pcartacannon3,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2,3,3, false, false,false, unused, false, false, 3f, cellWidth,4);
		
		//cubos
		cards[5]=new MedKit(context,  R.drawable.pcartacubostatic, R.drawable.pcartacubostatic, R.drawable.selectedpmedkitstatic, unused, 1, false, 1f, cellWidth,5);
		// The static bucket at 5 passes false; the dynamic one at 6 passes true.
		cards[6]=new MedKit(context,  R.drawable.pcartacubodynamic, R.drawable.pcartacubodynamic, R.drawable.selectedpmedkit, unused, 1, true, 1f, cellWidth,6);
		
		// Level 2 or more gives a Shield at 7 and a 1,1 Ammo with the second boolean set at 8.
		// Lower levels use a 2,2 boat and a plain 1,1 cannonball there.
		if(level>=2)
		{
			cards[7]=new Shield(context,  R.drawable.shield, R.drawable.pcartashield, R.drawable.selectedshield, unused, 1, cellWidth,7);
			cards[8]=new Ammo(context,R.drawable.balafuego,R.drawable.pcartacannonfuego,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.cannonshort, R.raw.explosion2, 1, 1, false, true,false, unused, false, false, 1.0f, cellWidth,7);
		}
		else //en lugar de escudo y bala de fuego, bote y bala normal
		{
			cards[7]=new Ammo(context,R.drawable.bote2,R.drawable.pcartaabordaje2,R.drawable.selectedammo, R.drawable.explosion, 180, R.raw.piratasshoot, R.raw.piratasbomb, 2, 2, false, false,false, unused, false, false,1.4f, cellWidth,7);
			cards[8]=new Ammo(context,R.drawable.bala,R.drawable.pcartacannon,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2, 1, 1, false, false,false, unused, false, false, 1f, cellWidth,7);
		}
		//09 barco
		if(player)
			cards[9]=new Unit(context, R.drawable.pbarco2,R.drawable.pcartabarco2,R.drawable.pcartabarco2touch, unused, R.drawable.pbarco2,R.drawable.pbarco2g,R.drawable.pbarco2dead, unused, 2, 1 , R.drawable.pbarco21, R.drawable.pbarco22, true, 1f, cellWidth,9);
		else
			cards[9]=new Unit(context,R.drawable.pbarcom2, R.drawable.pcartabarco2enem,R.drawable.pcartabarco2enemtouch, unused, R.drawable.pbarcom2,R.drawable.pbarcom2g,R.drawable.pbarcom2dead, unused, 2, 1, R.drawable.pbarcom21, R.drawable.pbarcom22, true, 1f, cellWidth,9);
		
		// Slot 10 is a 2,2 Ammo with the second boolean set at level 2 or more, otherwise a plain
		// 2,2 cannonball.
		if(level>=2)
		{
			cards[10]=new Ammo(context,R.drawable.bala2fuego,R.drawable.pcartacannonfuego2,R.drawable.selectedammo, R.drawable.explosion, 80, R.raw.misil, R.raw.explosion2, 2, 2, false, true,false, unused, false, false, 2f, cellWidth,10);
		}
		else //en lugar de bala doble de fuego, bala doble normal
		{
			cards[10]=new Ammo(context,R.drawable.bala2,R.drawable.pcartacannon2,R.drawable.selectedammo, R.drawable.explosion, 100, R.raw.cannonshort, R.raw.explosion2,2,2, false, false,false, unused, false, false, 2f, cellWidth,10);
		}
		
		//bastardos
		cards[11]=new Ammo(context,R.drawable.bala4cat,R.drawable.pcartacatapulta3,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 4, false, false,false, unused, true, true, 2f, cellWidth,11);
		// One 9,4 catapult at 11 and one 9,6 at 12, at every level.
		cards[12]=new Ammo(context,R.drawable.bala6cat,R.drawable.pcartacatapulta5,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 6, false, false,false, unused, true, true, 3f, cellWidth,12);
		
		//NIVEL 2: bastardooos de fuego 4 y 6
		if(level>=2)
		{
			// At level 2 or more, slots 13 and 14 copy slots 11 and 12 with the second boolean set
			// and the explosionmulti sound.
			cards[13]=new Ammo(context,R.drawable.bala4catfuego,R.drawable.pcartacatapulta3fuego,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionmulti, 9, 4, false, true,false, unused, true, true, 2f, cellWidth,13);
			cards[14]=new Ammo(context,R.drawable.bala6catfuego,R.drawable.pcartacatapulta5fuego,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionmulti, 9, 6, false, true,false, unused, true, true, 3f, cellWidth,14);
		}
		else //se sustituyen por bastardos 4 y 6
		{
			// Below level 2, slots 13 and 14 repeat slots 11 and 12.
			cards[13]=new Ammo(context,R.drawable.bala4cat,R.drawable.pcartacatapulta3,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 4, false, false,false, unused, true, true, 2f, cellWidth,13);
			cards[14]=new Ammo(context,R.drawable.bala6cat,R.drawable.pcartacatapulta5,R.drawable.selectedammo, R.drawable.explosion, 140, R.raw.silbido1, R.raw.explosionshort, 9, 6, false, false,false, unused, true, true, 3f, cellWidth,14);
		}
		//catalejo
		cards[15]=new Telescope(context,  R.drawable.pcartacatalejo, R.drawable.pcartacatalejo, R.drawable.selectedtelescope, unused, 1, cellWidth,15);
		
		//lanzadera
		cards[16]=new Ammo(context,R.drawable.lanzaderabalas,R.drawable.pcartacannonmulti,R.drawable.selectedammo,R.drawable.explosion, 80, R.raw.cannonfuerte, R.raw.explosionmulti, b.getNumberOfXCells(), b.getNumberOfXCells(), false,false,true,  unused, false, false, 24f, cellWidth,16);
		
	}

	/**
	 * Calls releaseBitmap on each prototype in slot order. cards must be non-null with every slot
	 * filled, which holds after either loader the constructor calls. Cards already handed out by
	 * the draw methods are not in the array and are not visited here.
	 */
	public void releaseBitmap()
	{
		// The bound i <= cards.length-1 is the same as i < cards.length; for 29 slots it visits
		// indexes 0 to 28.
		for(int i=0; i<=cards.length-1;i++)
		{
			// This only reaches the prototype objects. What it does to their images is up to
			// Card.releaseBitmap.
			cards[i].releaseBitmap();
		}
	}
	
	/**
	 * Maps a slot number of the 51-slot pirate layout to the slot of the 17-slot pirate layout
	 * that holds the same kind of card at level 2 or more. Each case collapses a run of identical
	 * prototypes into one slot. For example, 41 is a fire 9,4 catapult in the 51-slot layout and
	 * maps to 13, the fire 9,4 catapult of the 17-slot one.
	 */
	private int fromNumberToCard(int number) //from 50 to 16
	{
		
		// Starts at 0, and every case below assigns it again, so the initial value only matters
		// for clarity.
		int result=0;
		switch(number)
		{ 
			
			// 0 to 4, the five 1,1 boats, map to slot 0.
			case 0: result=0;  break;
			case 1: result=0;  break;
			case 2: result=0;  break;
			case 3: result=0;  break;
			case 4: result=0;  break;
			// 5 to 7, the 2,2 boats, map to slot 1.
			case 5: result=1;  break;
			case 6: result=1;  break;
			case 7: result=1;  break;
			// 8 to 11, the 1,1 cannonballs, map to slot 2.
			case 8: result=2;  break;
			case 9: result=2;  break;
			case 10: result=2; break;
			case 11: result=2; break;
			// 12 to 15, the 2,2 cannonballs, map to slot 3.
			case 12: result=3; break;
			case 13: result=3; break;
			case 14: result=3; break;
			case 15: result=3; break;
			// 16 to 18, the 3,3 cannonballs, map to slot 4.
			case 16: result=4; break;	
			case 17: result=4; break;
			case 18: result=4; break;
			// 19, the single static bucket, maps to slot 5.
			case 19: result=5; break;
			// 20 to 22, the dynamic buckets, map to slot 6.
			case 20: result=6; break;
			case 21: result=6; break;
			case 22: result=6; break;
			// 23 to 25, the Shields at level 2 or more, map to slot 7. At lower levels the two
			// layouts hold different kinds in these slots.
			case 23: result=7; break;
			case 24: result=7; break;
			case 25: result=7; break;
			// 26 to 29, the 1,1 Ammo with the second boolean set, map to slot 8.
			case 26: result=8; break;
			case 27: result=8; break;
			case 28: result=8; break;
			case 29: result=8; break;
			// 30, the ship, maps to slot 9.
			case 30: result=9; break;
			// 31 to 33, the 2,2 Ammo with the second boolean set, map to slot 10.
			case 31: result=10; break;
			case 32: result=10; break;
			case 33: result=10; break;
			// 34 to 37, the plain 9,4 catapults, map to slot 11.
			case 34: result=11; break;
			case 35: result=11; break;
			case 36: result=11; break;
			case 37: result=11; break;
			// 38 and 39, the plain 9,6 catapults, map to slot 12.
			case 38: result=12; break;
			case 39: result=12; break;
			// 40 to 42, the 9,4 catapults with the second boolean set, map to slot 13. The plain
			// level-1 versions match slot 13 too.
			case 40: result=13; break;
			case 41: result=13; break;
			case 42: result=13; break;
			// 43 and 44 map to slot 14, the 9,6 catapult with the same level rule.
			case 43: result=14; break;
			case 44: result=14; break;
			// 45 and 46, the Telescopes, map to slot 15.
			case 45: result=15; break;
			case 46: result=15; break;
			// 47 to 50, the four board-wide cards, map to slot 16.
			case 47: result=16; break;
			case 48: result=16; break;
			case 49: result=16; break;
			case 50: result=16; break;
			// Negative numbers or numbers above 50 land here and return 0, the same result as 0 to
			// 4, so the caller cannot tell them apart from a boat slot.
			default: result=0; break;
		}	
		// Always lies in 0 to 16, a valid index into a 17-slot layout but not a check against the
		// current cards length.
		return(result);
	}
	
}
