/*
 * Holds three running totals, money, love and ere, which each plus method raises by the given
 * amount, or lowers when it is negative.
 */
package run;

public class GameStatusClass{

	public double money;
	public double love;
	public double ere;

	public GameStatusClass(double money,double love,double ere){
		this.money = money;
		this.love = love;
		this.ere = ere;
	}

	public void plusMoney(double n){money += n;}
	public void plusLove(double n){love += n;}
	public void plusEre(double n){ere += n;}
}
