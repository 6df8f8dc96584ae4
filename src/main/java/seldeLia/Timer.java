package seldeLia;

import javax.swing.JOptionPane;

import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

import util.Util;

/*
 *   Klasse verzorgd de modus nummer
 */
public class Timer
{
  public static final Logger logger = Logger.getLogger(Timer.class);
  private Util util;                   // util klasse
  private Auto auto;                   // referentie naar de aanroepende klasse
  private int [] result = new int[8];  // resultaat vec moet waard zijn van ????_???? in bits
  private int [] hulp = new int[8];    // bits in dezimale vec...????_???? als te verwerken grondgetal
  private int timer;                   // timer 0 of 1 nog te verwerken in de klasse
  private int TL0;                     // low byte timer 0
  private int TH0;                     // hogh byte timer 0
  private int TL1;                     // low byte timer 1
  private int TH1;                     // hogh bte timer 1
  private int mode;                    // de modus nummer 0 t/m 3
  private int mode0;                   // settings mode 0    13 bits
  private int mode1;                   // settings mode 1    16 bits
  private int mode2;                   // settings mode 2    8  bits
  private int mode31;                  // settings mode 3.1  8  bits
  private int mode32;                  // settings mode 3.2  8  bits
  private int tijd;                    // stap waarmee de teller verhoogd wordt
  private int teller = 0;              // aktuele waarde
  private int teller1A = 0;            // aktuele waarde
  private int teller1B = 0;            // aktuele waarde

  /*
   *  Constructor launches methods modus
   *
   */
  public Timer(Auto a, int timer)
  {
    util = new util.Util();
    auto = a;
    this.timer = timer;
    // mode stays -1 if no TMOD bit pair matches, so runMode012 then changes nothing.
    mode = -1;
    mode();
  }

  /*  bepaalt de modus uit de TMOD bits van deze timer
   *
   */
  private void mode()
  {
    // result holds the TMOD bits as returned by getBits; timer 0 uses indexes 0 and 1, timer 1
    // indexes 4 and 5.
    result = auto.getBits(auto.prog.sfrmodel.getWaarde(auto.prog.sfrmodel.TMOD));

    if(timer ==0) ZoekMode(result[0],result[1]);
    if(timer ==1) ZoekMode(result[4],result[5]);
  }

  /*  telt verder in modus 0, 1 of 2 en zet de overflow vlag in TCON
   *
   */
  public void runMode012(int tijd)
  {
    this.tijd = tijd;
    // Counts only while this object's own timer runs: TIMER0 for timer 0, TIMER1 for timer 1.
    if((timer ==0 && auto.TIMER0) || (timer ==1 && auto.TIMER1))
    {
      if(mode==0)
      {
        // The counter is not wrapped to 13 bits; once it reaches 8192 the overflow bit is set and
        // the counter restarts at the start value mode0.
        if(teller >=8192)
        {
          try
          {
            // Bit 5 of TCON is the overflow flag for timer 0 and bit 7 for timer 1.
            if(timer ==0) auto.prog.sfrmodel.setBit(auto.prog.sfrmodel.TCON, 5);
            if(timer ==1) auto.prog.sfrmodel.setBit(auto.prog.sfrmodel.TCON, 7);
          }
          catch(ModelException ex)
          {
            JOptionPane.showMessageDialog(auto.prog.g, ex);
          }
          logger.debug("Timer- Cylus : OVERFLOW");
          teller = mode0;
        }
        else
        {
          // The counter grows by the cycle step tijd, so it can pass the limit by up to tijd - 1
          // before the overflow is noticed in the next call.
          teller = teller + this.tijd;
        }
      }

      if(mode==1)
      {
        if(teller >=65535)
        {
          try
          {
            if(timer ==0) auto.prog.sfrmodel.setBit(auto.prog.sfrmodel.TCON, 5);
            if(timer ==1) auto.prog.sfrmodel.setBit(auto.prog.sfrmodel.TCON, 7);
          }
          catch(ModelException ex)
          {
            JOptionPane.showMessageDialog(auto.prog.g, ex);
          }

          logger.debug("Timer- Cylus : OVERFLOW");
          teller = mode1;
        }
        else
        {
          teller = teller + this.tijd;
        }
      }

      if(mode==2)
      {
        if(teller >=65535)
        {
          try
          {
            if(timer ==0) auto.prog.sfrmodel.setBit(auto.prog.sfrmodel.TCON, 5);
            if(timer ==1) auto.prog.sfrmodel.setBit(auto.prog.sfrmodel.TCON, 7);
          }
          catch(ModelException ex)
          {
            JOptionPane.showMessageDialog(auto.prog.g, ex);
          }
          // Reload is 65280 plus TH0 (TH1 for timer 1), read in ZoekMode; with TH0 0x10 the counter
          // restarts at 65296, 239 steps below the limit.
          mode2 = 65280+TH0;
          logger.debug("Timer- Cylus : OVERFLOW");
          teller = mode2;
        }
        else
        {
          teller = teller + this.tijd;
        }
      }
    }
  }

  /*
   *  telt beide 8-bit tellers van modus 3 verder
   */
  public void runMode3(int tijd)
  {
    this.tijd = tijd;
    if(auto.TIMER0A)
    {
      // Each 8-bit half checks its own run flag and sets its own TCON bit: TIMER0A uses bit 5,
      // TIMER0B bit 7.
      if(teller1A >=255)
      {
        try
        {
          auto.prog.sfrmodel.setBit(auto.prog.sfrmodel.TCON, 5);
        }
        catch(ModelException ex)
        {
          JOptionPane.showMessageDialog(auto.prog.g, ex);
        }

        logger.debug("Timer- Cylus : OVERFLOW");
        teller1A = mode31;
      }
      else
      {
        teller1A = teller1A + this.tijd;
      }
    }

    if(auto.TIMER0B)
    {
      if(teller1B >=255)
      {
        try
        {
          auto.prog.sfrmodel.setBit(auto.prog.sfrmodel.TCON, 7);
        }
        catch(ModelException ex)
        {
          JOptionPane.showMessageDialog(auto.prog.g, ex);
        }

        logger.debug("Timer- Cylus : OVERFLOW");
        teller1B = mode32;
      }
      else
      {
        teller1B = teller1B + this.tijd;
      }
    }
  }

  public void stop()
  {
  }

  /*
   *  leest de timer registers en zet de beginwaarden voor de gevonden modus
   */
  private void ZoekMode(int M0, int M1)
  {
    // The SFR values are hexadecimal strings and are parsed base 16.
    TL0 = Integer.parseInt(auto.prog.sfrmodel.getWaarde(auto.prog.sfrmodel.TL0),16);
    TH0 = Integer.parseInt(auto.prog.sfrmodel.getWaarde(auto.prog.sfrmodel.TH0),16);
    TL1 = Integer.parseInt(auto.prog.sfrmodel.getWaarde(auto.prog.sfrmodel.TL1),16);
    TH1 = Integer.parseInt(auto.prog.sfrmodel.getWaarde(auto.prog.sfrmodel.TH1),16);
    // Timer 1 counts from its own registers; the modes below read TL0/TH0 for this timer.
    if(timer ==1) { TL0 = TL1; TH0 = TH1; }

    // 13-bit timer mode
    if(M0 == 0 && M1 == 0)
    {
      hulp = auto.getBits(Integer.toHexString(TL0));
      // Only the lower 5 bits of TL0 are kept in mode 0; with TL0 0xFF this gives 0x1F, 31.
      hulp[7] = 0;
      hulp[6] = 0;
      hulp[5] = 0;
      TL0 = Integer.parseInt(util.BinToHex(hulp),16);
      // 13-bit start value TH0*32 plus the low 5 bits of TL0; TH0 0xFF and TL0 0x1F give 8191.
      mode0 = (TH0*32)+TL0;
      teller = mode0;
      mode = 0;
    }

    // 16-bit timer mode
    if(M0 == 1 && M1 == 0)
    {
      // 16-bit start value from TH0 and TL0; TH0 0x12 and TL0 0x34 give 4660.
      mode1 = (TH0*256)+TL0;
      teller = mode1;
      mode = 1;
    }

    // 8-bit auto-reload timer mode
    if(M0 == 0 && M1 == 1)
    {
      // Offset 65280 means 255 steps reach the 65535 limit; TL0 0x10 gives 65296.
      mode2 = 65280+TL0;
      teller = mode2;
      mode = 2;
    }

    // 2x 8-bit timer
    if(M0 == 1 && M1 == 1)
    {
      // Both halves count up from their preload to the 8-bit overflow; TL0 0x10 gives 16.
      mode31 = TL0;
      mode32 = TH0;
      teller1A = mode31;
      teller1B = mode32;
      mode = 3;
    }
  }
}
