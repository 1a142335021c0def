package selmefen.freethreecardpoker;

import java.util.Random;

public class Deck
{
	/**
	 * Only this many dealt cards are remembered between shuffles: six dealt and up to three redeals
	 * of three. -1 never clashes with an index, which runs 0..51.
	 */
	private static int MAX_DECK_SIZE = 15;

	// cards already dealt (-1 marks a free slot)
	int dirtyCards[] = new int[MAX_DECK_SIZE];

	Random random = new Random();

	public Deck()
	{
		// constructor	

		clear();
	}

	private final void clear()
	{
		for(char i=0;i<MAX_DECK_SIZE;i++)
			dirtyCards[i]=-1;
	}

	public final void shuffle()
	{
		clear();
	}

	private final boolean cardAlreadyOut(int x)
	{
		for(char i=0;i<MAX_DECK_SIZE;i++)
		{
			if(x==dirtyCards[i]) return true;
		}
		return false;
	}

	private final void remember(int x)
	{
		for(char i=0;i<MAX_DECK_SIZE;i++) 
		{
			if(dirtyCards[i]==-1)
			{
				dirtyCards[i]=x;
				break;
			} 
		}			
	}

	// this method will give you a random card that is not among the
	// remembered dealt cards
	public final Card getNextRandomCard()
	{
		int r = random.nextInt(52);

		while(cardAlreadyOut(r)) r = random.nextInt(52);

		remember(r);
		
		// Index r maps to suite r/13 and value r%13+1, e.g. r=27 gives suite 2 (heart) and value
		// 2.
		int suite = r/13;

		// value will be 1..13
		int value = (r-(suite*13))+1;

		return new Card(value, suite);
		
	}
	

}
