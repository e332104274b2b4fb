/*
 * Keeps an undo history of Kopka copies in a fixed array, with Posledne counting stored entries.
 * Spat steps back one, and GetKopka copies entry Posledne - 1, which throws when Posledne is 0.
 */
package sk.minotra.solitaire.game;

public class TahKopka
{
	public int Posledne = 0;
	Kopka[] historia;
	public TahKopka(int velkost)
	{
		Posledne = 0;
		historia = new Kopka[velkost];
	}
	
	public void Zaznamenat(Kopka kopka)
	{
		if(Posledne < historia.length)
		{
			historia[Posledne] = kopka.GetKopku();
			Posledne++;
		} else
		{			
			// When full, slots 1 to 4 shift down one place and the new copy goes into slot 4.
			historia[0] = historia[1].GetKopku();
			historia[1] = historia[2].GetKopku();
			historia[2] = historia[3].GetKopku();
			historia[3] = historia[4].GetKopku();
			historia[4] = kopka.GetKopku();
		}
	}
	
	public void Spat()
	{
		Posledne--;		
	}
	public Kopka GetKopka()
	{
		return historia[Posledne - 1].GetKopku();
	}
}
