/*
 * Keeps an undo history of Stlpec copies in a fixed array, with Posledne counting stored entries.
 * Spat steps back one, and GetStlpec copies entry Posledne - 1, which throws when Posledne is 0.
 */
package sk.minotra.solitaire.game;

public class Tah
{
	public int Posledne = 0;
	Stlpec[] historia;
	public Tah(int velkost)
	{
		Posledne = 0;
		historia = new Stlpec[velkost];
	}
	
	public void Zaznamenat(Stlpec stlpec)
	{
		if(Posledne < historia.length)
		{
			historia[Posledne] = stlpec.GetStlpec();
			Posledne++;
		} else
		{			
			// When full, slots 1 to 4 shift down one place and the new copy goes into slot 4.
			historia[0] = historia[1].GetStlpec();
			historia[1] = historia[2].GetStlpec();
			historia[2] = historia[3].GetStlpec();
			historia[3] = historia[4].GetStlpec();
			historia[4] = stlpec.GetStlpec();
		}
	}
	
	public void Spat()
	{
		Posledne--;		
	}
	public Stlpec GetStlpec()
	{
		return historia[Posledne - 1].GetStlpec();
	}
}
