/*
 * Keeps an undo history of Item copies in a fixed array, with Posledne counting stored entries.
 * Spat steps back one, and GetMapu copies entry Posledne - 1, which throws when Posledne is 0.
 */
package sk.minotra.solitaire.game;

public class TahMapa
{
	public int Posledne = 0;
	Item[] historia;
	public TahMapa(int velkost)
	{
		Posledne = 0;
		historia = new Item[velkost];
	}
	
	public void Zaznamenat(Item item)
	{
		if(Posledne < historia.length)
		{
			historia[Posledne] = item.GetItem();
			Posledne++;
		} else
		{			
			// When full, slots 1 to 4 shift down one place and the new copy goes into slot 4.
			historia[0] = historia[1].GetItem();
			historia[1] = historia[2].GetItem();
			historia[2] = historia[3].GetItem();
			historia[3] = historia[4].GetItem();
			historia[4] = item.GetItem();
		}
	}
	
	public void Spat()
	{
		Posledne--;		
	}
	public Item GetMapu()
	{
		return historia[Posledne - 1].GetItem();
	}
}
