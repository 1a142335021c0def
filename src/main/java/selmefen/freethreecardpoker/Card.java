package selmefen.freethreecardpoker;

import java.util.StringTokenizer;

public class Card
{
	int value;
	char suite;
	static char SPADE='s', DIAMOND='d', HEART='h', CLUB='c';
	
	/**
	 * s selects the suite, 0 spade to 3 club; any other s leaves suite at its default char.
	 */
	public Card(int v, int s)
	{
		// constructor
		value=v;
	
		// an Ace is always stored as 14
		if(value==1) value=14;
		
		if(s==0)
			suite=SPADE;
		else if(s==1)		
			suite=DIAMOND;
		else if(s==2)		
			suite=HEART;
		else if(s==3)
			suite=CLUB;
	}
	
	public Card(String state)
	{
		loadStateInfo(state);
	}

	public final String fileString()
	{
		// An ace is written back as 1, the number its image is named by.
		if(value==14) return suite+"1";
		else return ""+suite+value;
	}
	
	public final String getValueString()
	{
		
		// Both 1 and 14 give "ace".
		return (value==1)?"ace":
			(value==2)?"two":
			(value==3)?"three":
			(value==4)?"four":
			(value==5)?"five":
			(value==6)?"six":
			(value==7)?"seven":
			(value==8)?"eight":
			(value==9)?"nine":
			(value==10)?"ten":
			(value==11)?"jack":
			(value==12)?"queen":
			(value==13)?"king":
			(value==14)?"ace":
			"not found";
	}

	public String toString()
	{
		// now we save it like
		// S;Value

		if(value==14)  return suite+";1";
		else return suite+";"+value;
	}
	
	/**
	 * Expects "suite;value" as written by toString; the text "null" leaves the card unchanged. A
	 * parse failure is only printed, and suite may already be set by then.
	 */
	public void loadStateInfo(String stateString)
	{
		if(stateString.equalsIgnoreCase("null"))
			return;			
		try
		{
			StringTokenizer st = new StringTokenizer(stateString,";");
			suite = st.nextToken().charAt(0);
			value = Integer.parseInt(st.nextToken());					
			// the text holds an ace as 1; it is stored as 14 like a dealt one
			if(value==1) value=14;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
