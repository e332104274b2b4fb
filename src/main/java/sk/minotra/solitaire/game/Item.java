/*
 * Holds an Id plus four related ids that default to -1 when only the Id is given. GetItem returns
 * a new Item with the same five values, and TahMapa stores these copies.
 */
package sk.minotra.solitaire.game;

public class Item
{
	public int Id;
	public int Nad1Id = -1;
	public int Nad2Id = -1;
	public int Pod1Id = -1;
	public int Pod2Id = -1;
	public Item(int id)
	{
		Id = id;

	}
	public Item(int id, int nad1id, int nad2id, int pod1id, int pod2id)
	{
		Id = id;
		Nad1Id = nad1id;
		Nad2Id = nad2id;
		Pod1Id = pod1id;
		Pod2Id = pod2id;		
	}
	/**
	 * Overwrites all four related ids at once and leaves Id unchanged.
	 */
	void Pridat(int nad1id, int nad2id, int pod1id, int pod2id)
	{
		Nad1Id = nad1id;
		Nad2Id = nad2id;
		Pod1Id = pod1id;
		Pod2Id = pod2id;		
	}
	public Item GetItem()
	{
		return new Item(Id, Nad1Id, Nad2Id, Pod1Id, Pod2Id);
	}
}
